/*
 * Stand-in for the app's native library libsrl (the original .so is not here).
 * It implements the three JNI methods of com.elreza.utils.Utils:
 *   request()      builds the XML request body
 *                    <req pid=".." sid=".." imei=".." regpush=".." ua=".."><p>PARAM</p>...</req>
 *                  (attribute values XML-escaped here, each PARAM inserted as it is, it is already
 *                  escaped), deflates it with CompressUtils.deflate, POSTs it with Utils.doHttpPost
 *                  to serverAddr (which already holds ?cmd=..&sid=..), inflates the reply with
 *                  CompressUtils.inflate and returns it as lower-case hex ("" when there is no
 *                  answer). The `data` argument is ignored.
 *   nativeGenKey() returns com.garvavan.Utils.createKey(deviceKey, sessionId).
 *   getMethod()    is never called by the app: returns null.
 * All HTTP, compression and key work is done by the app's own Java code, called back through JNI.
 * Built by the Maven build with gcc into target/native/libsrl.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	jchar *buf;
	jsize len;
	jsize cap;
} jbuf;

static int jb_grow(jbuf *b, jsize more) {
	if (b->len + more <= b->cap) {
		return 1;
	}
	jsize ncap = b->cap ? b->cap : 256;
	while (ncap < b->len + more) {
		ncap *= 2;
	}
	jchar *nb = (jchar *) realloc(b->buf, (size_t) ncap * sizeof(jchar));
	if (nb == NULL) {
		return 0;
	}
	b->buf = nb;
	b->cap = ncap;
	return 1;
}

static int jb_ascii(jbuf *b, const char *s) {
	jsize n = (jsize) strlen(s);
	if (!jb_grow(b, n)) {
		return 0;
	}
	for (jsize i = 0; i < n; i++) {
		b->buf[b->len++] = (jchar) (unsigned char) s[i];
	}
	return 1;
}

/* appends a Java string, XML-escaped when escape is set; null appends nothing */
static int jb_jstring(JNIEnv *env, jbuf *b, jstring s, int escape) {
	if (s == NULL) {
		return 1;
	}
	jsize n = (*env)->GetStringLength(env, s);
	const jchar *cs = (*env)->GetStringChars(env, s, NULL);
	if (cs == NULL) {
		return 0;
	}
	int ok = 1;
	for (jsize i = 0; i < n && ok; i++) {
		jchar c = cs[i];
		if (escape && c == '&') {
			ok = jb_ascii(b, "&amp;");
		} else if (escape && c == '<') {
			ok = jb_ascii(b, "&lt;");
		} else if (escape && c == '>') {
			ok = jb_ascii(b, "&gt;");
		} else if (escape && c == '"') {
			ok = jb_ascii(b, "&quot;");
		} else if (escape && c == '\'') {
			ok = jb_ascii(b, "&apos;");
		} else if ((ok = jb_grow(b, 1))) {
			b->buf[b->len++] = c;
		}
	}
	(*env)->ReleaseStringChars(env, s, cs);
	return ok;
}

static jstring empty(JNIEnv *env) {
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
	}
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_elreza_utils_Utils_request(JNIEnv *env, jobject self,
		jobject ctx, jstring version, jstring sessionId, jstring imei, jstring data,
		jstring serverAddr, jint reg, jstring userAgent, jobject paramsList) {
	(void) data;
	jbuf b = { NULL, 0, 0 };
	char regbuf[16];
	int ok = 1;

	ok = ok && jb_ascii(&b, "<req pid=\"") && jb_jstring(env, &b, version, 1);
	ok = ok && jb_ascii(&b, "\" sid=\"") && jb_jstring(env, &b, sessionId, 1);
	ok = ok && jb_ascii(&b, "\" imei=\"") && jb_jstring(env, &b, imei, 1);
	snprintf(regbuf, sizeof(regbuf), "%d", (int) reg);
	ok = ok && jb_ascii(&b, "\" regpush=\"") && jb_ascii(&b, regbuf);
	ok = ok && jb_ascii(&b, "\" ua=\"") && jb_jstring(env, &b, userAgent, 1);
	ok = ok && jb_ascii(&b, "\">");
	if (ok && paramsList != NULL) {
		jclass listCls = (*env)->FindClass(env, "java/util/List");
		jmethodID sizeId = (*env)->GetMethodID(env, listCls, "size", "()I");
		jmethodID getId = (*env)->GetMethodID(env, listCls, "get", "(I)Ljava/lang/Object;");
		jint n = (*env)->CallIntMethod(env, paramsList, sizeId);
		for (jint i = 0; i < n && ok; i++) {
			jstring item = (jstring) (*env)->CallObjectMethod(env, paramsList, getId, i);
			if ((*env)->ExceptionCheck(env)) {
				ok = 0;
				break;
			}
			ok = jb_ascii(&b, "<p>") && jb_jstring(env, &b, item, 0) && jb_ascii(&b, "</p>");
			if (item != NULL) {
				(*env)->DeleteLocalRef(env, item);
			}
		}
	}
	ok = ok && jb_ascii(&b, "</req>");
	if (!ok) {
		free(b.buf);
		return empty(env);
	}

	/* body bytes: new String(chars).getBytes("UTF-8") */
	jstring body = (*env)->NewString(env, b.buf, b.len);
	free(b.buf);
	if (body == NULL) {
		return empty(env);
	}
	jclass strCls = (*env)->FindClass(env, "java/lang/String");
	jmethodID getBytes = (*env)->GetMethodID(env, strCls, "getBytes", "(Ljava/lang/String;)[B");
	jbyteArray raw = (jbyteArray) (*env)->CallObjectMethod(env, body, getBytes,
			(*env)->NewStringUTF(env, "UTF-8"));
	if ((*env)->ExceptionCheck(env) || raw == NULL) {
		return empty(env);
	}

	jclass compCls = (*env)->FindClass(env, "com/elreza/utils/CompressUtils");
	if (compCls == NULL) {
		return empty(env);
	}
	jmethodID deflate = (*env)->GetStaticMethodID(env, compCls, "deflate", "([B)[B");
	jmethodID inflate = (*env)->GetStaticMethodID(env, compCls, "inflate", "([B)[B");
	jbyteArray packed = (jbyteArray) (*env)->CallStaticObjectMethod(env, compCls, deflate, raw);
	if ((*env)->ExceptionCheck(env) || packed == NULL) {
		return empty(env);
	}

	jclass utilsCls = (*env)->GetObjectClass(env, self);
	jmethodID post = (*env)->GetMethodID(env, utilsCls, "doHttpPost",
			"(Landroid/content/Context;Ljava/lang/String;[B)[B");
	if (post == NULL) {
		return empty(env);
	}
	jbyteArray reply = (jbyteArray) (*env)->CallObjectMethod(env, self, post, ctx, serverAddr, packed);
	if ((*env)->ExceptionCheck(env) || reply == NULL || (*env)->GetArrayLength(env, reply) == 0) {
		/* no answer; an empty body is never inflated (the inflater would not finish) */
		return empty(env);
	}
	jbyteArray plain = (jbyteArray) (*env)->CallStaticObjectMethod(env, compCls, inflate, reply);
	if ((*env)->ExceptionCheck(env) || plain == NULL) {
		return empty(env);
	}

	jsize n = (*env)->GetArrayLength(env, plain);
	jbyte *bytes = (*env)->GetByteArrayElements(env, plain, NULL);
	if (bytes == NULL) {
		return empty(env);
	}
	char *hex = (char *) malloc((size_t) n * 2 + 1);
	if (hex == NULL) {
		(*env)->ReleaseByteArrayElements(env, plain, bytes, JNI_ABORT);
		return empty(env);
	}
	static const char digits[] = "0123456789abcdef";
	for (jsize i = 0; i < n; i++) {
		unsigned char c = (unsigned char) bytes[i];
		hex[2 * i] = digits[c >> 4];
		hex[2 * i + 1] = digits[c & 0x0f];
	}
	hex[2 * n] = '\0';
	(*env)->ReleaseByteArrayElements(env, plain, bytes, JNI_ABORT);
	jstring result = (*env)->NewStringUTF(env, hex);
	free(hex);
	return result;
}

JNIEXPORT jstring JNICALL Java_com_elreza_utils_Utils_nativeGenKey(JNIEnv *env, jobject self,
		jobject ctx, jstring version, jstring appRelease, jstring deviceKey, jstring sessionId) {
	(void) self;
	(void) ctx;
	(void) version;
	(void) appRelease;
	jclass cls = (*env)->FindClass(env, "com/garvavan/Utils");
	if (cls == NULL) {
		return NULL;
	}
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
	jmethodID createKey = (*env)->GetMethodID(env, cls, "createKey",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jobject keyMaker = (*env)->NewObject(env, cls, init);
	if (keyMaker == NULL) {
		return NULL;
	}
	/* an exception thrown by createKey (a session id shorter than 19 chars) reaches the caller */
	return (jstring) (*env)->CallObjectMethod(env, keyMaker, createKey, deviceKey, sessionId);
}

JNIEXPORT jstring JNICALL Java_com_elreza_utils_Utils_getMethod(JNIEnv *env, jobject self,
		jobject ctx, jint sth) {
	(void) env;
	(void) self;
	(void) ctx;
	(void) sth;
	return NULL;
}

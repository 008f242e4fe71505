/*
 * Sends the app's server requests and supplies the helpers around them. Request bodies come from a
 * JSON request object or a native call. They are deflated, AES-encrypted for some commands, and
 * posted with HttpURLConnection. Replies are inflated, decrypted when needed and handed to Gson or
 * a SAX handler. A device key built from telephony and Wi-Fi identifiers is cached AES-encrypted
 * in shared preferences and used by both request paths. The class is a lazily created singleton,
 * and its first getInstance call loads the native library behind request, getMethod and
 * nativeGenKey, so that call must come before any native method.
 */
package com.elreza.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elreza.R;
import com.elreza.json.request.JsonRequest;
import com.elreza.json.request.RunCommandRequest;
import com.elreza.push.PushService;

import api.BaseDao;
import app.xml.BaseXmlHandler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Utils {
	/**
	 * Set by the first getInstance call, which also loads the native library.
	 */
	private static Utils instance;
	public static final int CONNECT_TIMEOUT = 5000;
	public static final int READ_TIMEOUT = 30000;
	/**
	 * Commands listed here get a key from nativeGenKey in execute, so sendCommand AES-encrypts
	 * their payload; every other command is sent unencrypted. Matching uses List.contains, so it
	 * is exact and case-sensitive.
	 */
	private static List<String> keyedCommands = new ArrayList<String>();
	/**
	 * Counts socket failures while postWithRetry reads a reply; each finally block of that method
	 * sets it back to 0.
	 */
	private int retryCount;
	static {
		keyedCommands.clear();
		keyedCommands.add("favoriteshop");
		keyedCommands.add("getfavoriteshops");
		keyedCommands.add("getfavoriteshopid");
		keyedCommands.add("checkverifycode");
		keyedCommands.add("prepareorder");
		keyedCommands.add("createorder");
		keyedCommands.add("getmyinfo");
		keyedCommands.add("getmywallet");
	}

	private Utils() {
	}

	/**
	 * The "srl" library is loaded only on the call that creates the instance.
	 */
	public static Utils getInstance() {
		if (instance == null) {
			System.loadLibrary("srl");
			instance = new Utils();
		}
		return instance;
	}

	public void sendRequest(final Context cxt, int regpush,
			List<String> extraParams, DefaultHandler resultHandler, String cmd)
			throws Exception {
		if (!AppUtils.isNetworkConnected(cxt)) {
			throw new Exception();
		}
		System.currentTimeMillis();
		// Adds the device-info string to the caller's list, so the list must support add, and
		// reusing the same list adds the entry again.
		extraParams.add(getInstance().collectDeviceInfo(cxt));
		AssetManager assetMgr = cxt.getAssets();
		// The asset's first 102 bytes act as a repeating key, and every later byte is decoded by
		// subtracting key[i % 102]; for example, index 205 uses key[1]. The decoded text becomes
		// the native request's data argument. An asset of exactly 102 bytes gives empty data, and
		// a shorter one fails in arraycopy.
		InputStream is = assetMgr.open("icon_point.png");
		int length = is.available();
		byte[] buffer = new byte[length];

		is.read(buffer);
		is.close();
		byte[] key = new byte[102];
		System.arraycopy(buffer, 0, key, 0, 102);

		byte[] data = new byte[length - 102];
		for (int i = 102; i < length; i++) {
			data[i - 102] = (byte) (buffer[i] - key[i % 102]);
		}
		SharedPreferences p = cxt.getSharedPreferences(
				"wowoPrefs", Context.MODE_PRIVATE);
		// An override URL stored in preferences wins; an empty value falls back to the built-in
		// default, the same rule sendCommand uses.
		String url = p.getString("fortest_server_url", "");
		if (TextUtils.isEmpty(url)) {
			url = "http://mserver.example/default.aspx";
		}
		String server_addr = url + "?cmd=" + cmd + "&sid="
				+ p.getString("sessionid", "");
		// The native call answers in hex text. A null or one-character answer becomes an empty
		// byte array, so ret is "" and the method returns before any parsing.
		String ret = request(cxt, "2.2003",
				p.getString("sessionid", ""),
				getDeviceKey(cxt), new String(data), server_addr, regpush,
				AppUtils.getUserAgent(), extraParams);
		ret = new String(hexToBytes(ret));

		if (ret == null || "".equals(ret)) {
			return;
		}
		System.currentTimeMillis();
		// Only a BaseXmlHandler gets invalid XML characters stripped first; both branches then
		// parse with the same handler.
		if (resultHandler instanceof BaseXmlHandler) {
			ret = XmlCharUtils.removeInvalidChars(ret);
			parseXml(cxt, ret, resultHandler);
		} else {
			parseXml(cxt, ret, resultHandler);
		}
	}

	public <T> T execute(Context cxt, JsonRequest jr, Class<T> resultType)
			throws Exception {
		jr.onPreExecute();
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		String cmd = jr.getCmd();
		String user_data = gson.toJson(jr);

		String resp = null;
		if (!keyedCommands.contains(cmd)) {
			resp = sendCommand(cxt, cmd, user_data, null);
		} else {
			// The key depends on the request's session id and the device key, so a different
			// session gives a different AES key.
			String key = getInstance().nativeGenKey(cxt, "2.2003",
					"5.2.0", getDeviceKey(cxt),
					jr.getSessionId());
			resp = sendCommand(cxt, cmd, user_data, key);
		}

		return null == resp ? null : gson.fromJson(resp, resultType);
	}

	/**
	 * Returns "" without any network call when data is empty. With a non-empty key, the JSON is
	 * encrypted and wrapped as the data field of a RunCommandRequest, whose own JSON becomes the
	 * body. The body is UTF-8 encoded and deflated either way.
	 */
	public String sendCommand(Context context, String cmd, String data, String key) throws Exception {
		boolean isEncrypted;
		String response = "";
		if(!TextUtils.isEmpty(data)) {
			isEncrypted = !TextUtils.isEmpty(key);

			SharedPreferences p = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
			String url = p.getString("fortest_server_url", "");
			if(TextUtils.isEmpty(url)) {
				url = "http://mserver.example/default.aspx";
			}
			url += "?cmd=" + cmd + "&sid=" + p.getString("sessionid", "");
			Logger.logInfo("nettrace", "server url " + url);

			Logger.logInfo("nettrace", "request: " + data);
			if (isEncrypted) {
			    String encryptedStr = encryptAes(data, key);
			    RunCommandRequest rcRequest = new RunCommandRequest(context);
			    rcRequest.setData(encryptedStr);
			    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			    data = gson.toJson(rcRequest);
			    Logger.logInfo("nettrace", "request encrypted: " + data);
			}

			// doHttpPost reports every failure as null, so network errors are not thrown here;
			// they end as a "result: none" log and an empty response.
			byte[] respData = doHttpPost(context, url, CompressUtils.deflate(data.getBytes("UTF-8")));
			if(respData != null ) {
			    boolean isEncryptedResult;
			    respData = CompressUtils.inflate(respData);
			    // A reply to an encrypted request counts as plain when its first byte is '<' or
			    // '{'; for example, {"code":0} is returned as it is, while hex text such as
			    // a3f1... goes through decryptAes. A one-byte reply is treated as encrypted, and
			    // because decryptAes returns null on failure, the response can be null.
			    if (isEncrypted) {
				// plain XML or JSON answers are not encrypted
				isEncryptedResult = !(respData != null && respData.length > 1
				    && (respData[0] == '<' || respData[0] == '{'));
				if (isEncryptedResult) {
				    String resultStr = new String(respData);
				    response = decryptAes(resultStr, key);
				} else {
				    response = new String(respData, "UTF-8");
				}
			    } else {
				response = new String(respData, "UTF-8");
			    }
				Logger.logInfo("nettrace", "result: " + response);
			} else {
				Logger.logInfo("nettrace", "result: none");
			}
		}

		return response;
	}

	/**
	 * Returns null when offline, on any status other than 200, or on any exception. The non-200
	 * branch throws a NullPointerException only so that the catch below logs it and leaves result
	 * null. Timeouts are 5 s to connect and 30 s to read.
	 */
	public byte[] doHttpPost(Context context, String url, byte[] data) {
		if (!AppUtils.isNetworkConnected(context)) {
			return null;
		}
		byte[] result = null;
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(Utils.CONNECT_TIMEOUT);
			conn.setReadTimeout(Utils.READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.connect();
			OutputStream os = new BufferedOutputStream(conn.getOutputStream());
			os.write(data);
			os.flush();
			os.close();
			int ret_code = conn.getResponseCode();
			if (ret_code == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();

				result = AppUtils.readBytes(is);
				is.close();
			} else {
				Logger.logInfo("nettrace", "doHttpRequestWithByteArray resp code: " + ret_code + ", resp msg: " + conn.getResponseMessage());
				throw new NullPointerException();
			}
		} catch (Exception e) {
			Logger.logInfo("nettrace", "doHttpRequestWithByteArray exception:" + e.getMessage());
		}
		return result;

	}

	/**
	 * Posts to the fixed default URL, not to the preference override, and uses the 30 s read
	 * timeout for connecting too. Only a SocketException while reading retries: failures raise
	 * retryCount to 1 and 2 and recurse, and the third reaches 3 and returns null. Each finally
	 * block then resets it to 0, so the next top-level call starts fresh. Any other exception
	 * returns null.
	 */
	private String postWithRetry(Context cxt, String xmlStr) throws Exception {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL u = new URL("http://mserver.example/default.aspx");
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(Utils.READ_TIMEOUT);
			conn.setReadTimeout(Utils.READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.connect();
			OutputStream os = conn.getOutputStream();
			os.write(deflate(xmlStr.getBytes("UTF-8")));
			os.close();
			try {
				is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] bbuf = new byte[100];
				int hasRead = -1;
				while ((hasRead = is.read(bbuf, 0, bbuf.length)) > 0) {
					baos.write(bbuf, 0, hasRead);
				}
				// inflate hands back its input when it is not compressed data, so an uncompressed
				// reply is still decoded as text.
				byte[] back = inflate(baos.toByteArray());
				return new String(back, "utf-8");
			} catch (SocketException e) {
				retryCount++;
				if (retryCount < 3) {
					return postWithRetry(cxt, xmlStr);
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				// An IOException from close here propagates, because the method declares
				// Exception.
				is.close();
			}
			retryCount = 0;
		}
	}

	/**
	 * Like the other native methods, this needs the library that getInstance loads.
	 */
	public native String request(Context cxt, String version,
			String sessionId, String imei, String data,
			String serverAddr, int reg,
			String userAgent, List<String> paramsList);

	public native String getMethod(Context cxt, int sth);

	public native String nativeGenKey(Context cxt, String version,
			String appRelease, String deviceKey, String sessionId);

	/**
	 * Produces zlib-format output with the default level. The output buffer starts at the input's
	 * size and grows as needed. Even empty input yields a short zlib stream. If an exception
	 * occurs, the original bytes are returned.
	 */
	public static byte[] deflate(byte[] in) {
		Deflater defl = null;
		System.currentTimeMillis();
		defl = new Deflater();

		defl.reset();
		defl.setInput(in);
		defl.finish();

		ByteArrayOutputStream os = new ByteArrayOutputStream(in.length);
		try {
			byte[] buf = new byte[1024];
			while (!defl.finished()) {
				int count = defl.deflate(buf);
				os.write(buf, 0, count);
			}
			in = os.toByteArray();
		} catch (Exception e) {
			// on failure the uncompressed input is returned
		} finally {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// end() releases the Deflater's native memory; it runs after the stream is closed, whether
		// compression succeeded or not.
		defl.end();
		return in;
	}

	/**
	 * Returns the input unchanged on any Exception or OutOfMemoryError, for example when the bytes
	 * are not zlib data. Callers cannot tell a failed inflate from a real result.
	 */
	private byte[] inflate(byte[] data) throws Exception {
		System.currentTimeMillis();

		Inflater inflater = new Inflater();

		inflater.reset();
		inflater.setInput(data);
		ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!inflater.finished()) {
				int count = inflater.inflate(buf);
				os.write(buf, 0, count);
			}
			data = os.toByteArray();
		} catch (OutOfMemoryError e) {
			// on failure the given data is returned as it is
		} catch (Exception e) {
			// on failure the given data is returned as it is
		} finally {
			try {
				os.close();
			} catch (IOException e) {

			}
		}

		inflater.end();

		return data;
	}

	/**
	 * On any failure the BaseDao transaction is committed and a bare Exception is thrown, so the
	 * cause is lost. The handler may already have received the events that came before the failing
	 * point.
	 */
	public void parseXml(Context cxt, String xmlStr, DefaultHandler handler)
			throws Exception {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp;
			ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			try {
				// External entities are disabled where the reader supports it; readers that reject
				// these features still parse.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// the reader may not support these features
			}
			xr.setContentHandler(handler);
			xr.parse(new InputSource(is));
		} catch (Exception e) {
		    BaseDao.commitTransaction();
			throw new Exception();
		}
	}

	/**
	 * A cached key is stored AES-encrypted with the request key and is decrypted on each call.
	 * Otherwise the method builds "imei-mac-imsi", taking each part from its own locally encrypted
	 * cache or reading it fresh from the system and caching it.
	 */
	public String getDeviceKey(Context cxt) {
		String key = "";
		SharedPreferences sp = cxt.getSharedPreferences(
				"wowoPrefs", Context.MODE_PRIVATE);
		key = sp.getString("imei_from_server", "");
		if (TextUtils.isEmpty(key)) {
			TelephonyManager tManager = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Scores how the parts were obtained: a cached IMEI starts at 1, a fresh one at 2, a
			// missing one at 0. A freshly read MAC or IMSI doubles the score, a missing one halves
			// it, and a cached one leaves it alone. Example: fresh IMEI (2), fresh MAC (4),
			// missing IMSI (2) gives 2, so the key is cached. All three parts cached gives 1, so
			// the key is not.
			int cost_time = 0;
			String key_parts = "";

			SharedPreferences.Editor editor = sp.edit();
			String imei = "";
			String mac = "";
			String imsi = "";
			key_parts = sp.getString("imei", "");
			if (!TextUtils.isEmpty(key_parts)) {
				imei = decryptAes(key_parts, "LOCAL_KEY_PLACEHOLDER");
				cost_time += (0x1 << 0);
			} else {
				imei = tManager.getDeviceId();
				if (!TextUtils.isEmpty(imei)) {
					cost_time += (0x1 << 1);
					editor.putString("imei",
							this.encryptAes(imei, "LOCAL_KEY_PLACEHOLDER")).commit();
				} else {
					imei = "";
				}
			}
			StringBuffer sbu = new StringBuffer();
			sbu.append(imei).append("-");
			try {
				key_parts = sp.getString("mac", "");
				if (!TextUtils.isEmpty(key_parts)) {
					mac = decryptAes(key_parts, "LOCAL_KEY_PLACEHOLDER");
				} else {
					mac = getMacAddress2(cxt);
					if (!TextUtils.isEmpty(mac)) {
						cost_time <<= 1;
						editor.putString("mac",
								this.encryptAes(mac, "LOCAL_KEY_PLACEHOLDER"))
								.commit();
					} else {
						mac = "";
						cost_time >>= 1;
					}
				}
				// If reading the MAC throws, only "-" is appended, which keeps the two separators
				// in place.
				sbu.append(mac).append("-");
			} catch (Exception e) {
				sbu.append("-");
			}
			key_parts = sp.getString("imsi", "");
			if (!TextUtils.isEmpty(key_parts)) {
				imsi = decryptAes(key_parts, "LOCAL_KEY_PLACEHOLDER");
			} else {
				imsi = tManager.getSubscriberId();
				if (!TextUtils.isEmpty(imsi)) {
					cost_time <<= 1;
					editor.putString("imsi",
							this.encryptAes(imsi, "LOCAL_KEY_PLACEHOLDER")).commit();
				} else {
					imsi = "";
					cost_time >>= 1;
				}
			}
			sbu.append(imsi);
			key = sbu.toString();
			// The built key is stored only when the score is above 1; otherwise the next call
			// builds it again.
			if (cost_time > 1) {
				editor.putString("imei_from_server",
						Utils.getInstance().encryptAes(key, "REQUEST_KEY_PLACEHOLDER"))
						.commit();
			}
			// With all three parts empty the key is "--", two characters long. It is replaced by a
			// random UUID without dashes, the current millis and "--", and stored, so later calls
			// reuse it.
			if (key.trim().length() < 3) {
				key = UUID.randomUUID().toString().replace("-", "")
						+ System.currentTimeMillis() + "--";
				editor.putString("imei_from_server",
						Utils.getInstance().encryptAes(key, "REQUEST_KEY_PLACEHOLDER"))
						.commit();
			}
		} else {
			key = decryptAes(key, "REQUEST_KEY_PLACEHOLDER");
		}
		return key;
	}

	private String getMacAddress2(final Context cxt) throws Exception {
		WifiManager mWifiManager = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	/**
	 * Puts a comma after the first three digits, the mobile country code; for example, "46000"
	 * becomes "460,00". A null or too-short code becomes "000,00".
	 */
	public String getNetworkOperatorCode(final Context cxt) {
		TelephonyManager tm = (TelephonyManager) cxt
				.getSystemService(Context.TELEPHONY_SERVICE);
		String code = tm.getNetworkOperator();
		if (null == code || code.length() < 3) {
			code = "00000";
		}
		StringBuffer sbu = new StringBuffer(code);
		int index = 3;
		sbu.insert(index, ",");
		return sbu.toString();
	}

	public String getModel() {
		return android.os.Build.MODEL;
	}

	public void showMessage(final Context cxt, String msg) {
		new TimedDialog(cxt, 2, msg).show();
	}

	/**
	 * Any exception, such as an unknown resource id, is swallowed, and no dialog appears.
	 */
	public void showMessageRes(final Context cxt, int resId) {
		try {
			String msg = cxt.getString(resId);
			new TimedDialog(cxt, 1, msg).show();
		} catch (Exception e) {
		}
	}

	public String getVersionName(final Context cxt) throws Exception {
		String versionName = cxt.getPackageManager().getPackageInfo(
				cxt.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		return versionName;
	}

	/**
	 * Converts UTF-8 bytes to AES ciphertext and then to lowercase hex. Returns null on any
	 * failure, including a null input or a key that AES rejects.
	 */
	public String encryptAes(final String str, String key) {
		String ret = null;
		try {
			byte[] encode_data = str.getBytes("UTF-8");
			byte[] encode_ba = aesEncrypt(encode_data, key);
			ret = this.toHex(encode_ba);
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Reverses encryptAes: hex to bytes, AES-decrypt, then UTF-8. Returns null when the hex or the
	 * decryption fails.
	 */
	public String decryptAes(final String str, String key) {
		String ret = null;
		byte[] decode_data = null;
		try {
			decode_data = hexToBytes(str);
			decode_data = aesDecrypt(decode_data, key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != decode_data) {
			try {
				ret = new String(decode_data, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				ret = null;
			}
		}
		return ret;
	}

	private byte[] aesEncrypt(byte[] str, String key) throws Exception {
		byte[] input = null;
		try {
			SecretKeySpec skeySpec = buildAesKey(key);
			// The bare "AES" name uses the provider's default mode and padding. Both directions
			// use it, so hex from encryptAes decrypts with the same key string.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			input = cipher.doFinal(str);
		} catch (Exception e) {
			e.printStackTrace();
			input = null;
		}

		return input;
	}

	private byte[] aesDecrypt(byte[] str, String key) throws Exception {
		byte[] input = null;
		try {
			SecretKeySpec skeySpec = buildAesKey(key);
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			input = cipher.doFinal(str);
		} catch (Exception e) {

		}

		return input;
	}

	/**
	 * Each byte becomes two lowercase hex digits; for example, -1 gives "ff" and 10 gives "0a".
	 */
	private String toHex(byte[] buf) throws Exception {
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			String str = Integer.toHexString(buf[i] & 0x000000FF);
			if (str.length() == 1) {
				result.append("0");
			}
			result.append(str);
		}
		return result.toString();
	}

	/**
	 * Parses two characters at a time in base 16; for example, "0aff" gives {10, -1}. An odd
	 * trailing character is ignored, and a non-hex pair throws NumberFormatException.
	 */
	private byte[] hexToBytes(String str) throws Exception {
		if (str == null || str.length() < 2) {
			return new byte[0];
		} else {
			byte[] buf = new byte[str.length() / 2];
			int pos = 0;
			for (int i = 0; i < buf.length; i++) {
				pos = i * 2;
				buf[i] = (byte) (Integer.parseInt(str.substring(pos, pos + 2),
						16) & 0xFF);
			}
			return buf;
		}
	}

	/**
	 * Pads with '0' or cuts to 32 characters; for example, "abc" becomes "abc" followed by 29
	 * zeros, which is a 256-bit key in ASCII. A non-ASCII character in the first 32 makes the
	 * UTF-8 bytes longer than 32, and AES rejects that length at cipher init.
	 */
	private SecretKeySpec buildAesKey(String key) throws Exception {
		if (null == key) {
			key = "";
		}
		// the key is padded with '0' or cut to 32 characters
		StringBuffer sbu = new StringBuffer(32);
		sbu.append(key);
		while (sbu.length() < 32) {
			sbu.append("0");
		}
		if (sbu.length() > 32) {
			sbu.setLength(32);
		}
		byte[] rawKey = null;
		try {
			rawKey = sbu.toString().getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SecretKeySpec key_spec = new SecretKeySpec(rawKey, "AES");
		return key_spec;
	}

	/**
	 * Also counts general punctuation and half-width or full-width forms, so a dash such as U+2014
	 * returns true.
	 */
	public static boolean isCjkChar(char ch) {
		boolean ret = false;
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
		if (((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
				|| (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
				|| (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
				|| (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION)
				|| (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
				|| (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS))) {
			ret = true;
		}
		return ret;
	}
	/**
	 * 用于判断规定多个CHAR是否都是数字
	 */
	public boolean isDigits(String inputChars){
		// Needs at least one ASCII digit and nothing else, so "" is false and null throws.
		Pattern p = Pattern.compile("[0-9]+");
		Matcher m = p.matcher(inputChars);
		return m.matches();
	}

	/**
	 * An empty string returns true, because the loop never runs.
	 */
	public static boolean isCjkString(String str) {
		boolean ret = true;
		char[] chars = str.toCharArray();
		for (int i = 0; i < str.length(); i++) {
			if (!isCjkChar(chars[i])) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * Runs only when the whole string is not made of ASCII letters, digits and the basic CJK
	 * ideograph range. It then collects every run of other characters after the error prefix in
	 * orange; for example, "ab#c d" shows "# ". An empty string shows no error, because no run is
	 * found.
	 */
	public void showSymbolError(Context cxt, String str, EditText editText) {
		boolean hasError = false;
		Pattern enExp = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]+"); // 正常要求只要有英文字符或中文字符
		Pattern speExp = Pattern.compile("[^0-9a-zA-Z\u4e00-\u9fa5]+"); // 特殊要求不能有其他字符
		Matcher speCheck = speExp.matcher(str);
		Matcher enCheck = enExp.matcher(str);
		StringBuffer sbu = new StringBuffer();
		if (!enCheck.matches()) {
			while (speCheck.find()) {
				hasError = true;
				sbu.append(str.substring(speCheck.start(), speCheck.end()));
			}
		}

		if (hasError) {
			editText.setError(Html.fromHtml("<font color=\"#ff7800\">" + cxt.getString(R.string.input_error_prefix) + sbu.toString() + "</font>"));
		}
	}

	public void showRepeatedCharError(Context cxt, String str, EditText editText) {
		boolean hasError = false;
		// A run of five or more of the same ASCII letter or digit is reported first; for example,
		// "aaaaa1" shows "aaaaa". The match is case-sensitive, so "aAaaa" is not a run. Only when
		// no run exists are characters outside [0-9a-zA-Z] listed, including CJK.
		Pattern normalExp = Pattern.compile("([0-9a-zA-Z])\\1{4,}");
		Pattern enExp = Pattern.compile("[^0-9a-zA-Z]{1,}");
		Matcher normalCheck = normalExp.matcher(str);
		Matcher enCheck = enExp.matcher(str);
		StringBuffer sbu = new StringBuffer();
		if (normalCheck.find()) {
			hasError = true;
			sbu.append(normalCheck.group());
		} else {
			while (enCheck.find()) {
				sbu.append(str.substring(enCheck.start(), enCheck.end()));
				hasError = true;
			}
		}

		if (hasError) {
			editText.setError(Html.fromHtml("<font color=\"#ff7800\">" + cxt.getString(R.string.input_error_prefix) + sbu.toString() + "</font>"));
		}
	}

	/**
	 * Deletes children before their directory, so the directory is empty when its own delete runs.
	 * The results of delete are ignored.
	 */
	public void deleteRecursive(File in) {
		if (in.isDirectory()) {
			File files[] = in.listFiles();
			for (File file : files) {
				deleteRecursive(file);
			}
			in.delete();
		} else {
			in.delete();
		}
	}

	/**
	 * Saves the current IMSI before comparing, so a second call right after the first returns
	 * false. With no stored value the answer is false. With a stored value but no current IMSI it
	 * is true.
	 */
	public boolean isImsiChanged(Context cxt) {
		TelephonyManager tManager = (TelephonyManager) cxt
				.getSystemService(Context.TELEPHONY_SERVICE);
		SharedPreferences sp = cxt.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		String last_imsi = this.decryptAes(sp.getString("pre_imsi", ""), "LOCAL_KEY_PLACEHOLDER");
		String cur_imsi = tManager.getSubscriberId();
		sp.edit().putString("pre_imsi", this.encryptAes(cur_imsi, "LOCAL_KEY_PLACEHOLDER")).commit();
		boolean isImsiChanged = false;
		if(TextUtils.isEmpty(last_imsi) ||TextUtils.isEmpty(cur_imsi)) {
			isImsiChanged = !TextUtils.isEmpty(last_imsi);
		} else {
			isImsiChanged = !last_imsi.equals(cur_imsi);
		}
		return isImsiChanged;
	}

	/**
	 * range[0] and range[1] are hours. The same service intent and request code 0 mean a new alarm
	 * replaces the pending one, and cancel removes it when the preference is off.
	 */
	public void scheduleMessageAlarm(Context cxt, int[] range, boolean includeEmpty) {
		SharedPreferences sp = cxt.getSharedPreferences(
				"wowoPrefs", Context.MODE_PRIVATE);
		boolean isMsgCloseOpen = sp.getBoolean(
				"msgcloseopen", true);
		AlarmManager alarm_manager = (AlarmManager) cxt
				.getSystemService(Context.ALARM_SERVICE);
		Intent go_intent = new Intent(cxt, PushService.class);
		PendingIntent service = PendingIntent.getService(cxt, 0,
            go_intent, 0);
		if (isMsgCloseOpen) {
			int interval = 0;
			int rand_dt = 0;
			long cur_time = System.currentTimeMillis();
			Date date = new Date(cur_time);
			int cur_hour = date.getHours();
			int cur_minute = date.getMinutes();
			Random random = new Random();
			// Before the window, the delay runs to range[0]:00 plus up to nine random hours; for
			// example, at 06:20 with range[0]=8, that is 100 min, or 6000 s, plus 0 to 32399 s.
			if (cur_hour < range[0]) {
				interval = (range[0] - cur_hour) * 60;
				int delta = interval - cur_minute;
				interval = delta * 60;
				rand_dt = random.nextInt(32400);
			} else if (cur_hour > range[0] && cur_hour < range[1] && !includeEmpty) {
				interval = (range[1] - cur_hour) * 60;
				int delta = interval - cur_minute;
				interval = random.nextInt(delta * 60);
			} else {
				// Every other case, including the hour range[0] itself, waits until range[0] the
				// next day plus up to nine hours; for example, at 23:10 with range[0]=8, that is
				// 530 min, or 31800 s.
				interval = (range[0] + 24 - cur_hour) * 60;
				int delta = interval - cur_minute;
				interval = delta * 60;
				rand_dt = random.nextInt(32400);
			}
			interval += rand_dt;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, interval);
			alarm_manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), service);
		} else {
			alarm_manager.cancel(service);
		}
	}

	/**
     * 把字符串转成xml字符串存储时需要把特殊字符转义
     */
    public String escapeXml(String xml) {
        // The ampersand is replaced first so that the entities added after it are not escaped
        // again.
        if (xml != null) {
            xml = xml.replace("&","&amp;");
            xml = xml.replace("<", "&lt;");
            xml = xml.replace(">", "&gt;");
            xml = xml.replace("\'", "&apos;");
            xml = xml.replace("\"", "&quot;");
        }
        return xml;
    }

    public static String unescapeXml(String xml) {
        if (xml != null) {
        	xml = xml.replace("&amp;", "&");
            xml = xml.replace("&lt;", "<");
            xml = xml.replace("&gt;", ">");
            xml = xml.replace("&apos;", "\'");
            xml = xml.replace("&quot;", "\"");
        }
        return xml;
    }

    /**
     * Replaces the default uncaught-exception handler for every thread in the process.
     */
    public void installCrashHandler() {
        CrashHandler handler = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Builds "key=value" pairs joined by '|'. If a call fails partway, the pairs appended so far
     * are returned.
     */
    public String collectDeviceInfo(Context cxt) {
		StringBuffer sbu = new StringBuffer();
		try {
		    TelephonyManager tm = (TelephonyManager) cxt
				    .getSystemService(Context.TELEPHONY_SERVICE);
		    sbu.append("imei=").append(tm.getDeviceId());
		    sbu.append("|imsi=").append(tm.getSubscriberId());
		    sbu.append("|mod=").append(Utils.getInstance().getModel());
			sbu.append("|net=").append(AppUtils.isWifiConnected(cxt) ? "wifi" : "gprs");
		    sbu.append("|mno=").append(Utils.getInstance().getNetworkOperatorCode(cxt));
	        try {
	            String serialno = "";
	            // SystemProperties is reached by reflection, trying ro.serialno and then
	            // ro.boot.serialno. Any failure here leaves out only the serialno pair.
	            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
	            if (!TextUtils.isEmpty(serialno)) {
	            } else {
	                serialno = (String) get.invoke(null, "ro.serialno");
	            }
	            if (!TextUtils.isEmpty(serialno)) {
	            } else {
	                serialno = (String)get.invoke(null, "ro.boot.serialno");
	                if (!TextUtils.isEmpty(serialno)) {
	                } else {
	                }
	            }
	            sbu.append("|serialno=").append(serialno);
			} catch (Exception e) {
			}

			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// The battery receiver and the sensor listener append to this same buffer, and the
			// loop below depends on what they add.
			BatteryReceiver receiver = new BatteryReceiver(this, sbu, cxt);
			cxt.registerReceiver(receiver, ifilter);

			SensorManager mSensorManager = (SensorManager) cxt
					.getSystemService(Context.SENSOR_SERVICE);
			Sensor accelSensor = mSensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			SensorListener accelListener = new SensorListener(this, sbu,
					mSensorManager);
			mSensorManager.registerListener(accelListener, accelSensor,
					android.hardware.SensorManager.SENSOR_DELAY_GAME);
			// wait up to two seconds for the "|dl" and "|zl" parts from the listeners
			long start = System.currentTimeMillis();
			boolean success = false;
			// Busy-waits, blocking the calling thread, until both "|dl" and "|zl" are present or 2
			// s have passed, and then returns whatever has been added.
			while (!success) {
				if (sbu.toString().contains("|dl")
						&& sbu.toString().contains("|zl")) {
					success = true;
				} else {
					if ((System.currentTimeMillis() - start) > 2000) {
						success = true;
					}
				}
			}
		} catch (Exception e) {
		}
		return sbu.toString();
	}

    /**
     * Returns null for null arguments, an unknown package, a missing key, or a value that is not a
     * String.
     */
    public static String getMetaData(Context context, String key) {
		if (context == null || key == null) {
		    return null;
		}
		ApplicationInfo apiInfo;
		try {
		    apiInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		    Bundle metaData = apiInfo != null ? apiInfo.metaData : null;
		    return metaData != null ? metaData.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {
		    return null;
		}
    }

    /**
     * Sets two tags, "<city>_5.2.0" and "5.2.0"; when no city is stored, the first tag is
     * "_5.2.0".
     */
    public static void setPushTags(Context context) {
    	SharedPreferences sp = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
    	List<String> tags = new ArrayList<String>();
    	String city = sp.getString("cityname", "");
    	tags.add(city + "_5.2.0");
    	tags.add("5.2.0");
    	PushManager.setTags(context, tags);
    }

    //检查char类型 //@return 0：其他，1：数字，2：英文，3：汉字
    public static int getCharType(String key){

    	// "[0-9]*" also matches the empty string, so "" gives 1. The letter and ideograph patterns
    	// match only a single character, so "ab" gives 0 and "a" gives 2.
    	if(Pattern.compile("[0-9]*").matcher(key).matches())
    		return 1;
    	else if(Pattern.compile("[a-zA-Z]").matcher(key).matches())
    		return 2;
    	else if(Pattern.compile("[\u4e00-\u9fa5]").matcher(key).matches())
    		return 3;
    	else
    		return 0;
    }

    /**
     * Adds a separator only when part1 does not end with one; for example, "/data" and "x" give
     * "/data/x". A part2 that starts with a separator keeps it, and a null part1 throws.
     */
    public static String joinPath(String part1, String part2) {
    	StringBuilder sb = new StringBuilder();
    	sb.append(part1);
    	if (!part1.endsWith(File.separator)) {
    		sb.append(File.separator);
    	}
    	sb.append(part2);
    	return sb.toString();
    }
}

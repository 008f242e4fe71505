/*
 * Stand-in for WeChat's sign-in service (the web API at https://api.weixin.qq.com that the app's
 * app.weixin.WeixinAuth and WeixinTokenTask call), which no run may reach. The server replacement serves
 * it under /sns/; the app reaches it through the setting wowoPrefs/fortest_weixin_api_url. It answers
 * the two calls of a WeChat sign-in from what it is given:
 * - /sns/oauth2/access_token?appid=&secret=&code=&grant_type=authorization_code: the user's openid (one per
 *   app and sign-in code) and an access token issued for it;
 * - /sns/userinfo?access_token=&openid=: the user of a token it issued, with a nickname made from the openid.
 * Anything else gets WeChat's error form {"errcode", "errmsg"}.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class WeixinSns implements HttpHandler {
	/** The access tokens issued, with the openid each one stands for. */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), code = StubServer.param(ex, "code");
		String token = StubServer.param(ex, "access_token"), openid = StubServer.param(ex, "openid");
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		if (path.equals("/sns/oauth2/access_token") && !code.isEmpty()
				&& "authorization_code".equals(StubServer.param(ex, "grant_type"))) {
			openid = "o" + Store.md5(StubServer.param(ex, "appid") + code).substring(0, 27);
			token = Store.md5("token" + openid + code);
			tokens.put(token, openid);
			out.put("access_token", token);
			out.put("expires_in", 7200);
			out.put("refresh_token", Store.md5("refresh" + token));
			out.put("openid", openid);
			out.put("scope", "snsapi_userinfo");
		} else if (path.equals("/sns/userinfo") && !openid.isEmpty() && openid.equals(tokens.get(token))) {
			out.put("openid", openid);
			out.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
			out.put("sex", 0);
			out.put("headimgurl", "");
		} else {
			out.put("errcode", path.equals("/sns/userinfo") ? 40001 : 40029);
			out.put("errmsg", path.equals("/sns/userinfo") ? "invalid credential" : "invalid code");
		}
		byte[] body = new Gson().toJson(out).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}

/*
 * Sends a form POST or a file download over HttpURLConnection, first routing through the carrier's
 * HTTP proxy when the active network is mobile. Constructing an instance replaces the process-wide
 * default HTTPS hostname verifier. postForm and downloadFile each call configureProxy before
 * opening a connection, so the shared proxy field reflects the network state at that call.
 * Failures are printed and surface as a null string or a false result rather than as exceptions.
 */
package com.elreza.alipay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequester {
	
	Context context;
	/**
	 * Connect and read timeouts in milliseconds, so each phase gives up after 30 seconds.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	Proxy proxy = null;
	
	static final String LOG_TAG = "NetworkManager";
	
	public HttpRequester(Context context) {
		this.context = context;
		// Installed here so it applies before any request this object makes.
		trustAllHostnames();
	}
	
	
	
	/**
	 * Sets proxy only when the active network is available, is of mobile type, and has a default
	 * proxy host. In every other case proxy is set to null.
	 */
	private void configureProxy() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// Cleared first so a proxy from an earlier call is not kept once the phone moves to Wi-Fi
		// or loses its network.
		proxy = null;

		if (null != activeNetworkInfo && activeNetworkInfo.isAvailable()
				&& activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if (null != proxyHost) {
				SocketAddress sa = new InetSocketAddress(proxyHost, port);
				proxy = new Proxy(Proxy.Type.HTTP, sa);
			}
		}
	}
	
	private void trustAllHostnames() {
		HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier(this));
	}
	
	/**
	 * Posts the JSON as the single form field requestData and returns the response body, or null
	 * if any IOException occurs (bad URL, unsupported encoding, connect or read failure).
	 */
	public String postForm(String JSONDataString, String urlString) {
		configureProxy();
		
		String ret = null;
		HttpURLConnection conn = null;

		List<NameValuePair> deviceParams = new ArrayList<NameValuePair>();
		deviceParams.add(new BasicNameValuePair("requestData", JSONDataString));

		try {
			// URL-encodes the pair as requestData=... in UTF-8, matching the charset declared in
			// the Content-type header below.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					deviceParams, "utf-8");
		

			URL url = new URL(urlString);
			if (null != proxy) {
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			conn.addRequestProperty("Content-type",
					"application/x-www-form-urlencoded;charset=utf-8");
			conn.connect();

			OutputStream oStream = conn.getOutputStream();
			// The body must be fully written before getInputStream, which sends the request and
			// waits for the response.
			entity.writeTo(oStream);
			oStream.flush();

			InputStream inStream = conn.getInputStream();
			
			ret = AlipayDialogs.readStream(inStream);
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the connection is released even when ret stays
			// null.
			if (null != conn) {
				conn.disconnect();
			}
		}

		return ret;
	}

	
	/**
	 * Streams the URL's body into filePath and returns true, or false on any IOException.
	 */
	public boolean downloadFile(Context context, String urlString, String filePath) {
		configureProxy();
		
		HttpURLConnection conn = null;

		try {
			URL url = new URL(urlString);
			if (null != proxy) {
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoInput(true);
			conn.connect();

			InputStream inStream = conn.getInputStream();
			File downloadFileHandle = new File(filePath);
			// Returns false when the file already exists, but FileOutputStream then truncates it,
			// so old contents are overwritten.
			downloadFileHandle.createNewFile();
			FileOutputStream outputStream = new FileOutputStream(downloadFileHandle);
			
			byte[] bbuf = new byte[1024];
			int iRead = -1;
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while((iRead = inStream.read(bbuf)) > 0){
				outputStream.write(bbuf,0,iRead);
			}
			outputStream.close();
			inStream.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
}

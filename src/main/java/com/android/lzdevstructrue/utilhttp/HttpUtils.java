/*
 * Sends a URL-encoded UTF-8 form by POST and reads the whole reply body as UTF-8 text. syncPost
 * blocks the calling thread, logs every failure and returns null for it. asyncPost runs syncPost
 * on a new thread and ignores the result.
 */
package com.android.lzdevstructrue.utilhttp;

import com.android.lzdevstructrue.utillog.LZL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP form POST (application/x-www-form-urlencoded, UTF-8).
 */
public class HttpUtils {
	/**
	 * Milliseconds, applied to both connecting and reading, so a silent server fails after about
	 * 30 s in either phase.
	 */
	private static final int TIMEOUT = 30000;
	private static final HttpUtils instance = new HttpUtils();

	public static HttpUtils getInstance() {
		return instance;
	}

	/** Posts the form and blocks for the reply; returns the body, or null on any failure. */
	public String syncPost(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Pairs are joined with '&' in map order: {a=1, b=x y} gives a=1&b=x+y. A null
					// value is sent as an empty string.
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// a POST of a form (the default content type); an error status throws below
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			LZL.e(e);
			return null;
		} finally {
			// Runs on success and failure alike and releases the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Posts the form on a new thread; the reply is dropped. */
	public void asyncPost(final String url, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				syncPost(url, params);
			}
		}).start();
	}
}

/*
 * Fetches the update-check answer from the SDK server over HttpURLConnection and parses it as
 * JSON. getInstance hands out one shared object and never uses its context. getNewApk blocks while
 * it waits for the server, so callers must run it off the main thread.
 */
package com.obsavik.sdk.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向SDK服务器请求数据，须在后台线程调用
 */
public class GetDataImpl {

	private static GetDataImpl instance;

	public static GetDataImpl getInstance(Context context) {
		if (instance == null) {
			instance = new GetDataImpl();
		}
		return instance;
	}

	/**
	 * 检查更新，返回服务器的JSON应答，失败时返回null
	 */
	public JSONObject getNewApk() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Constants.URL_APK_UPDATE).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				// Any status other than 200 yields null, and so does a dropped connection or a
				// body that is not JSON, which the catch below handles.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					Util.copy(in, body);
				}
				return new JSONObject(body.toString("UTF-8"));
			} finally {
				// Runs on every path out of the inner try, including the early null return.
				conn.disconnect();
			}
		} catch (IOException | JSONException e) {
			LogUtil.e("GetDataImpl", "检查更新失败：" + e);
			return null;
		}
	}
}

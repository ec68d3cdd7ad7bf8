/*
 * Fetches update info from GetDataImpl on a background thread. Back on the main thread, it opens
 * an UpdateDialog only when the result has a non-empty url and its status is "1".
 */
package com.obsavik.sdk.util;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

public class UpdateManger {

	/**
	 * Holds the most recently created dialog; each qualifying check replaces it.
	 */
	private static UpdateDialog dialog;

	public static void updateNewApk(final Context ctx){
		new AsyncTask<Void, Void, JSONObject>(){
			@Override
			protected JSONObject doInBackground(Void... params) {
				return GetDataImpl.getInstance(ctx).getNewApk();
			}
			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);
				if(result!=null){
					String status = result.optString("status");
					String url = result.optString("url");
					if (!"".equals(url)) {
						if ("1".equals(status)) {
							dialog = new UpdateDialog(ctx);
							dialog.showUpdateDialog(result);
						}
					}
				}
			}
		}.execute();
	}
	
}

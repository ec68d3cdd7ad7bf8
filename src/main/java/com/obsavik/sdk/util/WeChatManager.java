/*
 * Checks for and launches a separate WeChat payment plugin app. isUseful looks for a bundled
 * plugin APK under assets/apk. It returns true only when the plugin package is installed and needs
 * no update; otherwise it shows a prompt whose install choice copies that asset to
 * MAIY/WeChatPlugLogin.apk on external storage and starts installing it. startWXPlug opens the
 * plugin's activity for a result, passing this app's package, a target activity name and the
 * token.
 */
package com.obsavik.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.obsavik.sdk.listener.FileCopyListener;

import java.io.File;
import java.io.IOException;

public class WeChatManager {
	/**
	 * Created once with the first context given; contexts passed to later getInstance calls are
	 * ignored.
	 */
	public static WeChatManager instance;
	
	private Context mContext;

	private static final String PLUG_STR = "WeChatPlugLogin";
	private static final String PLUG_NAME = "WeChatPlugLogin.apk";
	/**
	 * This path is relative to the external storage root; copyApk writes here and installApp reads
	 * here.
	 */
	private static final String PLUG_LOCAL = "/MAIY/"+PLUG_NAME;

	private WeChatManager(Context context){
		this.mContext = context;
	}

	public static WeChatManager getInstance(Context context){
		if (instance != null) {
			return instance;
		} else {
			instance = new WeChatManager(context);
			return instance;
		}
	}

	/*
	 * 请求启动插件
	 */
	public void startWXPlug(Activity mActivity, String token_id){
		Intent intent =new Intent();
		ComponentName cn=new ComponentName(Constants.WECHAT_PLUG_PACKAGE_NAME,Constants.WECHAT_PLUG_ACTIVITY);
		intent.setComponent(cn);     
		intent.putExtra("package",mContext.getPackageName()); 
		intent.putExtra("activityName", "com.obsavik.sdk.ui.ChargeActivity");
		intent.putExtra("WeChatType", "WeChatPay");
		intent.putExtra("token_id", token_id);
		// Request code 300 identifies this result in the calling activity's onActivityResult.
		mActivity.startActivityForResult(intent, 300);
		mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/*判断插件是否可用
	 * 可用返回 true
	 * 不可用返回 false
	 */
	@SuppressLint("DefaultLocale")
	public boolean isUseful(final Context ctx){
		String apkName = null;
		try {
			for (String file : ctx.getAssets().list("apk")) {
                // The match ignores case and the first hit wins: for example,
                // "wechatpluglogin_v2.APK" qualifies and becomes "apk/wechatpluglogin_v2.APK".
                if (file.toLowerCase().contains(PLUG_STR.toLowerCase()) && file.toLowerCase().endsWith("apk")) {
                    apkName = "apk" + File.separatorChar + file;
                    break;
                }
            }
        } catch (IOException e) {
        	Logger.msg("assert文件路径：：：：：：：：异常");
        	// If listing the assets fails, the bare file name is used; if no file matches, apkName
        	// stays null and is passed on as such.
        	apkName = PLUG_NAME;
            e.printStackTrace();
        }
		
		final String apkFileName = apkName;
		
		// Returns true only when the package is installed and Util.needUpdate reports no update
		// for this APK name.
		if (Util.isAppInstalled(ctx, Constants.WECHAT_PLUG_PACKAGE_NAME) && !Util.needUpdate(ctx, apkName)) {
			return true;
		} else {
			new AlertDialog.Builder(ctx).setMessage(ctx.getString(MResource.getIdByName(ctx, "string", "wx_plug_message"))).setNegativeButton(ctx.getString(MResource.getIdByName(ctx, "string", "plug_install")), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
					copyApk(ctx,apkFileName);
				}
			}).setPositiveButton(ctx.getString(MResource.getIdByName(ctx, "string", "other_pay_way")), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog,int which) {
				}
			}).show();
		}
		// Returns false as soon as the prompt is shown, before the user picks an option; choosing
		// the other payment way only closes the prompt.
		return false;
	}
	
	private void copyApk(final Context ctx, final String apkName){
		final ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage(ctx.getString(MResource.getIdByName(ctx, "string", "copy_file")));
		
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				// doInBackground runs off the main thread, so the progress dialog is shown by
				// posting to the main looper.
				if (dialog != null && !dialog.isShowing()) {
					new Handler(ctx.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							dialog.show();
						}
					});
				}
				// The listener dismisses the progress dialog once the copy reports completion.
				Util.copyApkFromAssets(ctx, apkName, Environment
						.getExternalStorageDirectory()+PLUG_LOCAL, new FileCopyListener() {
					@Override
					public void completed() {
						dialog.dismiss();
					}
				});
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				Logger.msg("onPostExecute");
				// Runs on the main thread after doInBackground returns and starts the install from
				// the copied path.
				installApp(ctx);
			}
			
		}.execute();
	}
	
	private void installApp(Context ctx) {
		final String weChatFile = Environment.getExternalStorageDirectory()+PLUG_LOCAL;
		File file = new File(weChatFile);
		// Installs only when the copied file exists; otherwise it shows the wx_plug_not_install
		// message.
		if (file.exists()) {
			Util.installApk(ctx, weChatFile);
		} else {
			Toast.makeText(ctx, ctx.getString(MResource.getIdByName(ctx, "string", "wx_plug_not_install")), Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Shows an update prompt built from a server JSON object and drives the APK download and install.
 * showUpdateDialog fills the version and content texts, and it hides the ignore option when
 * force_update is "1". Pressing update loads the update url in an embedded WebView. The first
 * navigation that page attempts becomes the real download url, which is fetched with xUtils
 * HttpUtils to BTData/<package>.apk on external storage while the progress bar tracks it. On
 * success the install starts; on failure isFirst is reset and the dialog is shown again, so the
 * flow can restart.
 */
package com.obsavik.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavik.sdk.download.DownloadListener;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 自动更新的对话框
 * 简单介绍:展示对话框，并提供了一些接口和方法用来被调用
 */
public class UpdateDialog extends Dialog implements android.view.View.OnClickListener,DownloadListener{

	private Context ctx;

	private TextView tv_version_code;
	private TextView tv_update_content;
	private TextView tv_update_info;
	private ProgressBar progressBar;
	private WebView webView;

	private TextView tv_ignore;
	private Button btn_update;
	/**
	 * This holds the layout and is the window shown and dismissed; the Dialog this class extends
	 * is not given a layout here.
	 */
	private Dialog dialog;
	/**
	 * Starts as the url from the update JSON and is replaced by the first url the WebView tries to
	 * open.
	 */
	private String url;
	private JSONObject result;


	/**
	 * True until the WebView's first intercepted navigation, so only one download starts per
	 * attempt; onFailure sets it back to true.
	 */
	private boolean isFirst = true;

	public UpdateDialog(Context context) {
		super(context);
		ctx = context;
		this.init(context);
	}

	/**
	 *显示升级对话框 
	 */
	public void showUpdateDialog(JSONObject result){
		this.result = result;
		this.url = result.optString("url");

		String force_update = result.optString("force_update");

		// Only the exact string "1" forces the update; any other value, or a missing field, keeps
		// the ignore option visible.
		if("1".equals(force_update)){
			tv_ignore.setVisibility(View.GONE);
		}else {
			tv_ignore.setVisibility(View.VISIBLE);
		}

		// 版本号
		if(!StringUtils.isEmpty(result.optString("version"))){
			tv_version_code.setText("版本号：" + result.optString("version") + "（" + Util.formatFileSize(result.optString("size")) + "）");
		}else{
			// Views hidden here with GONE are not made visible again by later calls that do carry
			// a version or content.
			tv_version_code.setVisibility(View.GONE);
		}

		//升级信息
		if(!StringUtils.isEmpty(result.optString("content"))){
			tv_update_content.setText(Html.fromHtml(result.optString("content")));
		}else{
			tv_update_content.setVisibility(View.GONE);
		}

		dialog.show();
	}
	private void init(Context ctx){
		// The style, layout and view ids are looked up by name at runtime through MResource.
		dialog = new Dialog(ctx,MResource.getIdByName(ctx, "style", "customDialog"));
		View view = LayoutInflater.from(ctx).inflate(MResource.getIdByName(ctx, "layout", "dialog_update"), null);
		tv_version_code = view.findViewById(MResource.getIdByName(ctx, "id", "tv_version_code"));
		tv_update_content = view.findViewById(MResource.getIdByName(ctx, "id", "tv_update_content"));
		tv_update_info = view.findViewById(MResource.getIdByName(ctx, "id", "tv_update_info"));
		tv_ignore = view.findViewById(MResource.getIdByName(ctx, "id", "tv_ignore"));
		btn_update = view.findViewById(MResource.getIdByName(ctx, "id", "btn_update"));
		progressBar = view.findViewById(MResource.getIdByName(ctx, "id", "pb_progress"));
		webView = view.findViewById(MResource.getIdByName(ctx, "id", "webview"));

		tv_ignore.setOnClickListener(this);
		btn_update.setOnClickListener(this);

		//去掉默认标题
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//用户不能取消更新
		dialog.setCancelable(false);
		//点击屏幕外部不能取消对话框
		dialog.setCanceledOnTouchOutside(false);
		//显示布局
		dialog.setContentView(view);
		
		initWebView();
	}

	private void initWebView(){
		// JavaScript is enabled so the loaded page can call JsToJava.url through the "android"
		// object.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsToJava(), "android");
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
				// The first navigation the page attempts is taken as the download link and starts
				// downAPK; later ones are only loaded.
				if(isFirst){
					isFirst = false;
					url = targetUrl;
					downAPK();
			}

			view.loadUrl(targetUrl);
			return super.shouldOverrideUrlLoading(view, targetUrl);
		}
	});
	}

	@Override
	public void onClick(View v) {
		if(btn_update!=null && btn_update.getId()==v.getId()){
			// The label is compared with a literal. Any other label, such as the install text set
			// after download, installs the file from the same path that downAPK writes.
			if(btn_update.getText().equals("立即更新")){
				setView();
				// Only loads the update page; the download starts when that page navigates and
				// shouldOverrideUrlLoading intercepts it.
				webView.loadUrl(url);
			}else{
				Util.installApk(ctx, Environment.getExternalStorageDirectory() + "/BTData/" + ctx.getPackageName() + ".apk");
			}
		}else if(tv_ignore!=null && tv_ignore.getId()==v.getId()){
			dialog.dismiss();
		}
	}
	
	public class JsToJava {
		@JavascriptInterface
		public void url(String paramFromJS){
			Toast.makeText(ctx, paramFromJS, Toast.LENGTH_LONG).show();
			setView();
		}
	}

	/**
	 * Switches to the downloading state: both buttons are hidden, and the info text and a progress
	 * bar reset to zero are shown.
	 */
	private void setView(){
		btn_update.setVisibility(View.GONE);
		tv_ignore.setVisibility(View.GONE);
		tv_update_info.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
	}

	private void downAPK(){
			String filePath = Environment.getExternalStorageDirectory() + "/BTData/"+ctx.getPackageName()+".apk";
			//如果目标文件已经存在，则删除。产生覆盖安装的效果
			File file = new File(filePath);
			// An existing file is deleted first, so the download writes a fresh copy rather than
			// resuming from the old one.
			if(file.exists()){
				file.delete();
			}
			
			xutilDownAPK(url, filePath);
		}


	private void xutilDownAPK(String url,String filePath){
		//下载apk
		HttpUtils http = new HttpUtils();
		//参数1 下载URL，参数2 保存目录，参数3 是否支持断点续传，参数4是否下载完成后根据请求响应头自动命名文件，参数5下载回调
		http.download(url, filePath,true,false, new RequestCallBack<File>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// For example, 2,500,000 of 10,000,000 bytes gives round(25.0) = 25 percent.
				int progress = (int) Math.round((current / (double) total) * 100);
				progressBar.setProgress(progress);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				//下载完成后更新进度条的显示，安装APK的按钮显示
				progressBar.setProgress(100);
				progressBar.setVisibility(View.GONE);
				btn_update.setVisibility(View.VISIBLE);
				// setText receives a string resource id, so the label becomes the btn_install text
				// and no longer equals the literal that onClick checks.
				btn_update.setText(MResource.getIdByName(ctx, "string", "btn_install"));
				Util.installApk(ctx, responseInfo.result.getPath());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
				//下载失败后恢复对话框，可以重新更新
				isFirst = true;
				tv_update_info.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				btn_update.setVisibility(View.VISIBLE);
				// showUpdateDialog restores url from the saved JSON and shows the dialog again, so
				// the next press reloads the page and intercepts a fresh link.
				showUpdateDialog(result);
			}
		});

	}

	
	@Override
	public void downloadSucc() {
		// This ends in the same view state as the xUtils onSuccess, but it does not start the
		// install.
		progressBar.setProgress(100);
		progressBar.setVisibility(View.GONE);
		btn_update.setVisibility(View.VISIBLE);
		btn_update.setText(MResource.getIdByName(ctx, "string", "btn_install"));
	}

	@Override
	public void downloadFailed() {
		
	}

	//显示进度
		@Override
		public void refreshProgress(int progress) {
			// Sets the bar directly; onLoading feeds the same bar values from 0 to 100.
			progressBar.setProgress(progress);
		}
}

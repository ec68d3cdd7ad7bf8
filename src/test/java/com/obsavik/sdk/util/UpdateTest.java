/*
 * Runs the update check end to end against a local HTTP server: UpdateManger.updateNewApk asks
 * basic/getUpdate and, depending on the JSON, shows UpdateDialog or nothing. Each test sets answer
 * and calls Background.finish, which drains AsyncTask's serial executor and then the main looper.
 * The test then drives the dialog's buttons, its WebView client and its JavaScript interface. The
 * apk is served at /app.apk, and any path matching no context gets the server's 404.
 */
package com.obsavik.sdk.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obsavik.sdk.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private static final byte[] APK = "the new apk".getBytes(UTF_8);
	private static final String APK_URL = Constants.WEBROOT_SDK + "app.apk";
	/** The SDK server's answer to basic/getUpdate; null: it closes the connection without one. */
	private static volatile String answer;
	private static HttpServer server;

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Stands in for the SDK server at Constants.WEBROOT_SDK, which the build points at 127.0.0.1. */
	@BeforeClass
	public static void startServer() throws IOException {
		URL root = new URL(Constants.WEBROOT_SDK);
		// Binds to the host and port of Constants.WEBROOT_SDK, so the SDK's own URLs reach this
		// server.
		server = HttpServer.create(new InetSocketAddress(root.getHost(), root.getPort()), 0);
		// This handler runs on the server's thread, which is why answer is volatile. Closing the
		// exchange without sending headers leaves the client with no answer at all.
		server.createContext("/basic/getUpdate", exchange -> {
			if (answer != null) {
				reply(exchange, answer.getBytes(UTF_8));
			} else {
				exchange.close();
			}
		});
		// Contexts match by path prefix, so missing.apk falls to the default 404.
		server.createContext("/app.apk", exchange -> reply(exchange, APK));
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		// Declaring the exact body length gives the client a known content length, which the
		// download uses as its progress total.
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private Dialog checkUpdate(String status, String url, String forceUpdate) throws InterruptedException {
		// The size 1572864 is 1536 KB, which is 1.5 MB, so formatFileSize prints 1.5MB; only
		// status, url and force_update vary between tests.
		answer = "{\"status\":\"" + status + "\",\"url\":\"" + url + "\",\"version\":\"2.1\",\"size\":\"1572864\","
				+ "\"content\":\"<b>新版本</b>\",\"force_update\":\"" + forceUpdate + "\"}";
		UpdateManger.updateNewApk(activity);
		// Ensures the request and any dialog it posts have finished before the latest dialog is
		// read.
		Background.finish();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The version line joins the version with the formatted size, the HTML content appears as text
	 * without tags, and force_update 1 hides the ignore button.
	 */
	@Test
	public void newVersionShowsTheUpdateDialog() throws Exception {
		Dialog dialog = checkUpdate("1", APK_URL, "0");
		assertTrue(dialog.isShowing());
		assertEquals("版本号：2.1（1.5MB）", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
		assertEquals("新版本", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ignore).getVisibility());

		dialog = checkUpdate("1", APK_URL, "1");
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_ignore).getVisibility());
	}

	/**
	 * Status 0, an empty url, a non-JSON body and a dropped connection each end without any dialog
	 * being shown.
	 */
	@Test
	public void noUpdateShowsNothing() throws Exception {
		checkUpdate("0", APK_URL, "0");
		checkUpdate("1", "", "0");
		answer = "<html>not json</html>";
		UpdateManger.updateNewApk(activity);
		Background.finish();
		answer = null;
		UpdateManger.updateNewApk(activity);
		Background.finish();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	/**
	 * The page script reaches Java through the interface registered as "android". Its url method
	 * toasts the text it receives and shows the progress bar.
	 */
	@Test
	public void ignoreClosesTheDialogAndThePageScriptShowsProgress() throws Exception {
		Dialog dialog = checkUpdate("1", APK_URL, "0");
		WebView webView = dialog.findViewById(R.id.webview);
		((UpdateDialog.JsToJava) shadowOf(webView).getJavascriptInterface("android")).url("开始下载");
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_progress).getVisibility());

		dialog.findViewById(R.id.tv_ignore).performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Pressing update loads the apk URL in the WebView. Calling shouldOverrideUrlLoading with that
	 * URL, as the page would, downloads the file to BTData/<package>.apk, switches the button to
	 * install and starts the system installer.
	 */
	@Test
	public void updateDownloadsAndInstallsTheApk() throws Exception {
		Dialog dialog = checkUpdate("1", APK_URL, "1");
		TextView button = dialog.findViewById(R.id.btn_update);
		button.performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_progress).getVisibility());
		WebView webView = dialog.findViewById(R.id.webview);
		assertEquals(APK_URL, shadowOf(webView).getLastLoadedUrl());

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, APK_URL);
		Background.finish();

		File apk = new File(Environment.getExternalStorageDirectory(), "BTData/" + activity.getPackageName() + ".apk");
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		assertEquals(activity.getString(R.string.btn_install), button.getText().toString());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());

		// A second press starts the installer again on the file that is already downloaded.
		button.performClick();
		assertEquals(Uri.fromFile(apk), shadowOf(activity).getNextStartedActivity().getData());
	}

	/**
	 * The missing.apk request gets 404, so the download fails with a toast and no installer, and
	 * both buttons stay available. A second attempt with the real URL then succeeds.
	 */
	@Test
	public void failedDownloadToastsInstallsNothingAndCanBeTakenAgain() throws Exception {
		Dialog dialog = checkUpdate("1", APK_URL, "0");
		TextView button = dialog.findViewById(R.id.btn_update);
		button.performClick();
		WebView webView = dialog.findViewById(R.id.webview);

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, Constants.WEBROOT_SDK + "missing.apk");
		Background.finish();

		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ignore).getVisibility());

		button.performClick();
		assertEquals(APK_URL, shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, APK_URL);
		Background.finish();
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}
}

/*
 * Exercises WeChatManager with the WeChat plug-in either absent or installed at a chosen version.
 * isUseful accepts the plug-in only when it is at least the bundled version 2. Otherwise it shows
 * a dialog, and that dialog's negative button copies the bundled apk to MAIY/WeChatPlugLogin.apk
 * and starts the installer. startWXPlug is checked for the intent it sends.
 */
package com.obsavik.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.obsavik.sdk.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatManagerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final WeChatManager manager = WeChatManager.getInstance(activity);
	/**
	 * Destination of the bundled apk copy, which is also the file the installer is pointed at.
	 */
	private final File plugCopy = new File(Environment.getExternalStorageDirectory(), "MAIY/WeChatPlugLogin.apk");

	/** Installs the plug-in app; the bundled one in assets apk/ has versionCode 2. */
	private void installPlug(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = Constants.WECHAT_PLUG_PACKAGE_NAME;
		info.versionCode = versionCode;
		// Registers the package with Robolectric's package manager so that getPackageInfo finds
		// it.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs whatever the click posted to the main thread before the test continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The plug-in is started for result with request code 300. It is given the caller's package
	 * and ChargeActivity to return to, the WeChatPay type and the token.
	 */
	@Test
	public void startWXPlugStartsThePlugForResult() {
		manager.startWXPlug(activity, "token-1");

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(300, started.requestCode);
		Intent intent = started.intent;
		assertEquals(Constants.WECHAT_PLUG_PACKAGE_NAME, intent.getComponent().getPackageName());
		assertEquals(Constants.WECHAT_PLUG_ACTIVITY, intent.getComponent().getClassName());
		assertEquals(activity.getPackageName(), intent.getStringExtra("package"));
		assertEquals("com.obsavik.sdk.ui.ChargeActivity", intent.getStringExtra("activityName"));
		assertEquals("WeChatPay", intent.getStringExtra("WeChatType"));
		assertEquals("token-1", intent.getStringExtra("token_id"));
	}

	/**
	 * Installed version 2 equals the bundled version, which counts as up to date, so no dialog
	 * appears.
	 */
	@Test
	public void isUsefulWhenThePlugIsInstalledAndUpToDate() {
		installPlug(2);
		assertTrue(manager.isUseful(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * First nothing is installed, then version 1 is below the bundled 2; in both cases isUseful
	 * returns false and shows the dialog. The positive button only closes it.
	 */
	@Test
	public void missingOrOlderPlugAsksToInstallAndOtherWayOnlyCloses() {
		assertFalse(manager.isUseful(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.wx_plug_message), shadowOf(dialog).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		installPlug(1);
		assertFalse(manager.isUseful(activity));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * The negative button copies apk/WeChatPlugLogin.apk from assets byte for byte and starts the
	 * installer on that copy.
	 */
	@Test
	public void plugInstallCopiesTheBundledApkAndInstallsIt() throws Exception {
		manager.isUseful(activity);
		press(AlertDialog.BUTTON_NEGATIVE);
		Background.finish();

		try (InputStream bundled = activity.getAssets().open("apk/WeChatPlugLogin.apk")) {
			assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(plugCopy.toPath()));
		}
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(plugCopy), install.getData());
	}

	@Test
	public void plugInstallWithoutACopyToastsAndInstallsNothing() throws Exception {
		// A plain file where the MAIY folder should be stops mkdirs, so opening the copy target
		// fails.
		assertTrue(plugCopy.getParentFile().createNewFile());
		manager.isUseful(activity);
		press(AlertDialog.BUTTON_NEGATIVE);
		Background.finish();

		// With no copy made, the not-installed toast appears and no installer starts.
		assertEquals(activity.getString(R.string.wx_plug_not_install), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

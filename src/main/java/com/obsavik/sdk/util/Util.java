/*
 * Shared helpers for readable byte counts, launching the system installer, package checks and
 * copying bundled assets. needUpdate and copyApkFromAssets both stream an asset into a file
 * through copyAsset and copy. GetDataImpl also uses copy to read HTTP bodies.
 */
package com.obsavik.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obsavik.sdk.listener.FileCopyListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class Util {

	private static final String[] UNITS = {"B", "KB", "MB", "GB"};

	/**
	 * 把字节数格式化为B、KB、MB或GB，不是数字时原样返回
	 */
	public static String formatFileSize(String size) {
		double value;
		try {
			// A null size throws NullPointerException from trim, and non-numeric text, including
			// decimals such as "1.5", comes back unchanged.
			value = Long.parseLong(size.trim());
		} catch (NumberFormatException e) {
			return size;
		}
		int unit = 0;
		// Divides by 1024 until the value is under 1024 or the unit is GB, then prints up to two
		// decimals. For example, 2415919104 becomes 2359296 KB, then 2304 MB, then 2.25GB.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return new DecimalFormat("0.##").format(value) + UNITS[unit];
	}

	/**
	 * 调起系统安装器安装apk
	 */
	public static void installApk(Context ctx, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	public static boolean isAppInstalled(Context ctx, String packageName) {
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * assets中的apk（apkName）比已安装的同名包版本高时返回true
	 */
	public static boolean needUpdate(Context ctx, String apkName) {
		if (apkName == null) {
			return false;
		}
		// The asset is written to a fixed cache file because getPackageArchiveInfo reads from a
		// file path, not from an asset stream.
		File copy = new File(ctx.getCacheDir(), "plug_check.apk");
		try {
			copyAsset(ctx, apkName, copy);
			PackageManager pm = ctx.getPackageManager();
			PackageInfo bundled = pm.getPackageArchiveInfo(copy.getPath(), 0);
			// Null archive info means the copy is not a readable apk, so no update is reported; an
			// equal versionCode also means no update.
			return bundled != null && bundled.versionCode > pm.getPackageInfo(bundled.packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// getPackageInfo throws this when the bundled package is not installed at all, which
			// counts as needing an update.
			return true;
		} catch (IOException e) {
			Logger.msg("读取assets中的插件失败：" + e.getMessage());
			return false;
		} finally {
			copy.delete();
		}
	}

	/**
	 * 把assets中的文件复制到path，结束时回调listener
	 */
	public static void copyApkFromAssets(Context ctx, String fileName, String path, FileCopyListener listener) {
		try {
			if (fileName != null) {
				copyAsset(ctx, fileName, new File(path));
			}
		} catch (IOException e) {
			Logger.msg("复制插件失败：" + e.getMessage());
			// Removes a partial copy. The finally block still calls the listener on success, on
			// failure and when fileName is null.
			new File(path).delete();
		} finally {
			listener.completed();
		}
	}

	private static void copyAsset(Context ctx, String fileName, File target) throws IOException {
		target.getParentFile().mkdirs();
		try (InputStream in = ctx.getAssets().open(fileName); OutputStream out = new FileOutputStream(target)) {
			copy(in, out);
		}
	}

	/**
	 * Closes neither stream; the caller owns both.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}
}

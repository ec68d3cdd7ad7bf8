/*
 * Single callback that Util.copyApkFromAssets fires when a copy ends.
 */
package com.obsavik.sdk.listener;

/**
 * 文件复制结束的回调
 */
public interface FileCopyListener {

	void completed();
}

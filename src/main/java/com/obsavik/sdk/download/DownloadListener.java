/*
 * Callbacks a download uses to report success, failure and progress.
 */
package com.obsavik.sdk.download;

/**
 * 下载状态的回调
 */
public interface DownloadListener {

	void downloadSucc();

	void downloadFailed();

	void refreshProgress(int progress);
}

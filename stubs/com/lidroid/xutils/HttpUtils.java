/*
 * Stand-in for xUtils 2's HttpUtils, which no package registry serves: only the download call
 * that the SDK makes. It downloads over HttpURLConnection on a background thread and calls the
 * RequestCallBack back on the main thread.
 */
package com.lidroid.xutils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Downloads url to target. autoResume asks the server for the rest of a file that is already
     * there. autoRename is not carried out: the SDK passes false and keeps the target's name.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
                         RequestCallBack<File> callback) {
        callback.onStart();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                File file = fetch(url, new File(target), autoResume, callback);
                main.post(() -> callback.onSuccess(new ResponseInfo<>(file)));
            } catch (HttpException e) {
                main.post(() -> callback.onFailure(e, e.getMessage()));
            }
        });
    }

    private File fetch(String url, File file, boolean autoResume, RequestCallBack<File> callback)
            throws HttpException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            long done = autoResume && file.exists() ? file.length() : 0;
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            try {
                int code = conn.getResponseCode();
                if (code >= 300) {
                    throw new HttpException(code + " " + conn.getResponseMessage());
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long current = append ? done : 0;
                long total = current + conn.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        current += count;
                        long loaded = current;
                        main.post(() -> callback.onLoading(total, loaded, false));
                    }
                }
                return file;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new HttpException(e.toString());
        }
    }
}

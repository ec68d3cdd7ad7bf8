/*
 * Returns the path of a cache directory inside a Myth folder on external storage, creating any
 * missing folders on each call.
 */
package com.obsavik.sdk.util;

import android.os.Environment;

import java.io.File;

public class CacheUtil {
    /**
     * 获取存储的缓存目录
     */
    public static String getCache() {
        // getRoot runs first and creates the parent folder before this check.
        String cache = getRoot() + File.separator + "cache";
        if (!new File(cache).exists()) {
            new File(cache).mkdirs();
        }
        return cache;
    }

    /**
     * 获取存储的root目录
     */
    private static String getRoot() {
        String root = Environment.getExternalStorageDirectory() + File.separator + "Myth";
        if (!new File(root).exists()) {
            new File(root).mkdirs();
        }
        return root;
    }

}

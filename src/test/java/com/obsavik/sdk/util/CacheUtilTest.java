/*
 * Checks that CacheUtil.getCache creates the Myth/cache folder in external storage and returns its
 * path.
 */
package com.obsavik.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

	@Test
	public void getCacheCreatesMythCacheInExternalStorage() {
		File cache = new File(Environment.getExternalStorageDirectory(), "Myth/cache");
		// The folder starts out absent, which proves that getCache creates it rather than finding
		// it.
		assertFalse(cache.exists());

		assertEquals(cache.getPath(), CacheUtil.getCache());
		assertTrue(cache.isDirectory());
	}
}

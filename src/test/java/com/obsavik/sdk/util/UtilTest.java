/*
 * Checks formatFileSize at a unit boundary, on a large value and on non-numeric text, and checks
 * that needUpdate treats a null asset name as needing no update.
 */
package com.obsavik.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void formatFileSizeTakesTheLargestWholeUnit() {
		// 1023 stays in bytes, and 1024 is the first value that moves up a unit.
		assertEquals("1023B", Util.formatFileSize("1023"));
		assertEquals("1KB", Util.formatFileSize("1024"));
		// 2415919104 is 2.25 times 1024 cubed.
		assertEquals("2.25GB", Util.formatFileSize("2415919104"));
		assertEquals("未知", Util.formatFileSize("未知"));
	}

	@Test
	public void noBundledPlugNeedsNoUpdate() {
		assertFalse(Util.needUpdate(RuntimeEnvironment.getApplication(), null));
	}
}

/*
 * Checks SaveUserInfoManager's store in the "data" shared preferences: saving, overwriting,
 * reading one key or all keys, and clearing. It also checks that the stored map shows none of the
 * keys or values as plain text.
 */
package com.obsavik.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveUserInfoManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void keepsUserDataEncodedAndGivesItBack() {
		SaveUserInfoManager manager = SaveUserInfoManager.getInstance(context);
		manager.save("user", "{\"name\":\"张三\"}");
		manager.save("token", "abc123");
		// Saving to an existing key replaces its value instead of adding an entry, which the size
		// check of 2 below confirms.
		manager.save("token", "def456");

		assertEquals("{\"name\":\"张三\"}", manager.get("user"));
		Map<Object, Object> expected = new HashMap<>();
		expected.put("user", "{\"name\":\"张三\"}");
		expected.put("token", "def456");
		assertEquals(expected, manager.getAll());

		// Reads the raw preference map to check that the keys, and not only the values, are
		// encoded.
		String stored = context.getSharedPreferences("data", 0).getAll().toString();
		assertEquals(2, context.getSharedPreferences("data", 0).getAll().size());
		for (String plain : new String[] {"user", "张三", "token", "def456"}) {
			assertFalse(stored, stored.contains(plain));
		}
	}

	@Test
	public void clearRemovesOneKeyOrAll() {
		SaveUserInfoManager manager = SaveUserInfoManager.getInstance(context);
		// A missing or cleared key reads back as an empty string, not null.
		assertEquals("", manager.get("absent"));
		manager.save("user", "u");
		manager.save("token", "t");

		manager.clear("user");
		assertEquals("", manager.get("user"));
		assertEquals("t", manager.get("token"));

		manager.clear();
		assertTrue(manager.getAll().isEmpty());
	}
}

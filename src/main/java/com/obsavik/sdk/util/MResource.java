/*
 * Finds a resource id by type and name in the app's package; Android returns 0 when no resource
 * matches.
 */
package com.obsavik.sdk.util;

import android.content.Context;

/**
 * 根据资源的类型和名称获取应用包中的资源id
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}

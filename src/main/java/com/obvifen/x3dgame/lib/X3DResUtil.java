package com.obvifen.x3dgame.lib;

import android.content.Context;

/**
 * Finds the app's resources by name, so that no generated R class is needed.
 */
public class X3DResUtil {
	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

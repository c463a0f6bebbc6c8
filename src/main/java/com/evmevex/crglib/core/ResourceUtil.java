package com.evmevex.crglib.core;

import android.content.Context;

/**
 * Resource ids looked up by name, for code that does not import R.
 */
public class ResourceUtil {
	public static int getLayoutId(Context ctx, String name) {
		return getIdentifier(ctx, name, "layout");
	}

	public static int getId(Context ctx, String name) {
		return getIdentifier(ctx, name, "id");
	}

	public static int getDrawableId(Context ctx, String name) {
		return getIdentifier(ctx, name, "drawable");
	}

	private static int getIdentifier(Context ctx, String name, String type) {
		// Looked up in this app's package; a missing name gives 0, not an exception.
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}

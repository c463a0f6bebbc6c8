package com.evmevex.crglib.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GameGlobal {
	/**
	 * A meta-data value of the application in the manifest, as text; null when it is absent.
	 */
	public static String getAppMetaData(Context ctx, String key) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			Object value = metaData == null ? null : metaData.get(key);
			// Non-text values come back as text: integer meta-data 7 gives "7".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name also gives null.
			return null;
		}
	}
}

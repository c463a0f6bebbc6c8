package celb.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class DeviceUtil {
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/**
	 * The day number since the app was installed: the install day is day 1. Answers 0 when the
	 * install time cannot be read.
	 */
	public static int getInstallDays(Activity act) {
		try {
			long installed = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).firstInstallTime;
			// Whole days since install, plus one: installed 30 hours ago gives 30 / 24 = 1, so day
			// 2.
			return (int) ((System.currentTimeMillis() - installed) / DAY_MS) + 1;
		} catch (PackageManager.NameNotFoundException e) {
			MLog.error("DeviceUtil", "getInstallDays " + e.getMessage());
			return 0;
		}
	}
}

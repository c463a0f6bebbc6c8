package celb.utils;

import android.util.Log;

/**
 * The one log of the game and the ad SDK. A line shows when its level is at or above mCurLogType;
 * every line goes through android.util.Log.
 */
public class MLog {
	/** From the most to the least verbose; impo marks what matters in a release build. */
	public enum LogType { verbose, debug, info, warn, impo, error }

	private static final String TAG = "MLog";
	/**
	 * Indexed by LogType ordinal, so it must follow the enum's order; impo prints at INFO
	 * priority.
	 */
	private static final int[] PRIORITY = { Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.INFO, Log.ERROR };

	public static LogType mCurLogType = LogType.info;

	/**
	 * "verbose" shows every level; "impo" only impo and error.
	 */
	public static void setLogLevel(String level) {
		// Any other text, null included, selects impo.
		mCurLogType = "verbose".equals(level) ? LogType.verbose : LogType.impo;
	}

	public static void log(String msg) {
		levelLog(LogType.debug, msg);
	}

	public static void levelLog(LogType type, String msg) {
		write(type, TAG, msg);
	}

	public static void info(String tag, String msg) {
		write(LogType.info, tag, msg);
	}

	public static void debug(String tag, String msg) {
		write(LogType.debug, tag, msg);
	}

	public static void warn(String tag, String msg) {
		write(LogType.warn, tag, msg);
	}

	public static void impo(String tag, String msg) {
		write(LogType.impo, tag, msg);
	}

	public static void error(String tag, String msg) {
		write(LogType.error, tag, msg);
	}

	private static void write(LogType type, String tag, String msg) {
		// Lower ordinals are more verbose: at impo (4), debug (1) is dropped and error (5) is
		// shown.
		if (type.ordinal() < mCurLogType.ordinal()) {
			return;
		}
		// Every tag gets the prefix, so tag "ad" appears as "MLog-ad"; a null message prints as
		// "null".
		Log.println(PRIORITY[type.ordinal()], TAG + "-" + tag, String.valueOf(msg));
	}
}

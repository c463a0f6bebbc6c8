/*
 * Common interface of the statistics wrappers. Its methods are static with empty bodies, so they
 * are neither inherited nor overridden, and callers invoke each wrapper's same-named statics
 * directly by class.
 */
package celb.statistics;

import android.content.Context;

public interface statisticsBase {
	public static void init(Context aContext) {
	}
	public static void event(Context aContext, String eventId, String eventLabel){
	}
	public static void initGame(Context aContext) {
	}
	public static void onResume(Context aContext) {
	}
	public static void onPause(Context aContext) {
	}
	public static void onPageBegin(Context aContext, String pageName){
	}
	public static void onPageEnd(Context aContext, String pageName){
	}
}

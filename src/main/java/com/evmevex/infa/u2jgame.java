package com.evmevex.infa;

import celb.work.GameApi;

/**
 * Calls from the game engine into the Java shell.
 */
public class u2jgame {
	/**
	 * Shows the ad of the placement posName. idStr goes to no report: GameApi keeps it as param2
	 * and puts it in the call's log text.
	 */
	public static void showPosAds(String posName, String idStr) {
		// Both strings go to GameApi unchanged.
		GameApi.showAd(posName, idStr);
	}
}

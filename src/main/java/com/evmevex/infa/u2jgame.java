package com.evmevex.infa;

import celb.work.GameApi;

/**
 * Calls from the game engine into the Java shell.
 */
public class u2jgame {
	/**
	 * Shows the ad of the placement posName; idStr goes with it to the ad's reports.
	 */
	public static void showPosAds(String posName, String idStr) {
		GameApi.showAd(posName, idStr);
	}
}

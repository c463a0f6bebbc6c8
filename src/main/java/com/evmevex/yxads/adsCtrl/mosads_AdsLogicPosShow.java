/*
 * Logs an ad-slot show request, then hands the slot name and parameter to u2jgame.showPosAds.
 */
package com.evmevex.yxads.adsCtrl;

import celb.utils.MLog;

import com.evmevex.infa.u2jgame;

public class mosads_AdsLogicPosShow {
    public static void showPosAds(String posName, String idStr){
        MLog.debug("ads", "mosads_AdsLogicPosShow showPosAds posName:"+posName+", param:"+idStr);
        u2jgame.showPosAds( posName, idStr);
    }
}

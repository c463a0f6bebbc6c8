/*
 * Forwards an exit request to MyMainActivity's static exitGame method.
 */
package com.evmevex.yxads;

import com.evmevex.buin.activity.MyMainActivity;

public class mosads_mymain_activity {
    public static void eixtGame(String idStr) {
        MyMainActivity.exitGame();
    }
}

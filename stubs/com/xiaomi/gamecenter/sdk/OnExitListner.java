package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's exit answer; 10001 means the player confirmed. */
public interface OnExitListner {
    void onExit(int code);
}

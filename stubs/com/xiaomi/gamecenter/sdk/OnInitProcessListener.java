package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stand-in for the game-center SDK's init answer. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> permissions, int resultCode);

    void onMiSplashEnd();
}

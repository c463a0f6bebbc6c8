package com.solvovia.sdk.yxads.osk.Listener;

/**
 * What a reward video tells: a YXAdListener's calls, and the reward.
 */
public interface YXRewardVideoListener extends YXAdListener {
    /**
     * YXAd passes the platform's reward on only to listeners of this type.
     */
    void onReward();
}

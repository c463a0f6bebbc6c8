package com.tendcloud.tenddata;

/** Stand-in for TalkingData's account types: the one that the game uses. */
public enum TalkingDataProfileType {
    ANONYMOUS
}

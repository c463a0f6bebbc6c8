package com.tendcloud.tenddata;

/** Stand-in for TalkingData's genders. */
public enum TalkingDataGender {
    MALE, FEMALE
}

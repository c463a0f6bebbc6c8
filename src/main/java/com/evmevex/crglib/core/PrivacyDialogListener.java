package com.evmevex.crglib.core;

public interface PrivacyDialogListener {
	/** The user agreed to the user agreement and the privacy policy. */
	void onAgree();
}

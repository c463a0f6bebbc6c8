package com.evmevex.crglib.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.gameframe.R;

/**
 * The consent dialog: the tips text with its links, an exit and an agree button. It cannot be
 * dismissed without an answer.
 */
public class PrivacyDialog extends Dialog {
	public PrivacyDialog(Activity act) {
		super(act);
		// This has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacy_dialog);
		// The back key and taps outside do not close it.
		setCancelable(false);
	}
}

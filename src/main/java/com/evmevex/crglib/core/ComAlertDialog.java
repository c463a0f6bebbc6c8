package com.evmevex.crglib.core;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * An AlertDialog whose content view the caller sets.
 */
public class ComAlertDialog extends AlertDialog {
	/**
	 * Only the activity is passed on, so the default theme applies.
	 */
	public ComAlertDialog(Activity act) {
		super(act);
	}
}

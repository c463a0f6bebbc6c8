/*
 * Shows a one-button notice dialog whose text has two key phrases turned into blue, 18dp links
 * without underlines. Each link opens PrivacyPolicyActivity with a title and a URL taken from
 * string resources. A "#mobile#" placeholder in the text is replaced with a phone string, and the
 * dialog is sized to 80% of the display width. The button only dismisses the dialog and asks
 * GameApi to show an ad; no choice is stored.
 */
package com.evmevex.crglib.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import celb.utils.MLog;
import celb.work.GameApi;

import com.gameframe.R;
import com.evmevex.buin.activity.PrivacyPolicyActivity;

public class PrivacyNoteDialog {

	static public void showPrivacy(final Activity act) {

		final ComAlertDialog mDialog = new ComAlertDialog(act);

		mDialog.getWindow().setBackgroundDrawable(new BitmapDrawable()); // 去掉窗体边框

		ViewGroup itemView = (ViewGroup) View.inflate(act, ResourceUtil.getLayoutId(act, "privacy_note_dialog"), null);

		mDialog.setView(itemView, 0, 0, 0, 0);
		TextView tipView = itemView.findViewById(R.id.privacy_note_tips);
		Button btn_enter = itemView.findViewById(R.id.btn_enter);

		// Shown first; the text is built and the window width adjusted afterwards on the live
		// dialog.
		mDialog.show();

		String privacytip = act.getResources().getString(R.string.privacy_note_tips);
		String key1 = act.getResources().getString(R.string.privacy_tips_key1);
		String key2 = act.getResources().getString(R.string.privacy_tips_key2);

		// Offsets are taken before "#mobile#" is replaced, so they match the final text only when
		// the placeholder lies after both phrases; a missing phrase gives -1 and makes setSpan
		// throw.
		int idx1 = privacytip.indexOf(key1);
		int idx2 = privacytip.indexOf(key2);

		String privacy_mobile = act.getResources().getString(R.string.privacy_mobile);
		MLog.debug("PrivacyUtil", "PrivacyUtil showPrivacy mobilenum:" + privacy_mobile);

		final String privacy_userhttp = act.getResources().getString(R.string.privacy_userhttp);
		final String privacy_prcyhttp = act.getResources().getString(R.string.privacy_prcyhttp);

		MLog.debug("PrivacyUtil", "PrivacyUtil showPrivacy privacy_userhttp:" + privacy_userhttp);
		MLog.debug("PrivacyUtil", "PrivacyUtil showPrivacy privacy_prcyhttp:" + privacy_prcyhttp);

		privacytip = privacytip.replace("#mobile#", privacy_mobile);

		SpannableString ss = new SpannableString(privacytip);

		ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), idx1, idx1 + key1.length(),// 起始位置和结束位置
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), idx2, idx2 + key2.length(),// 起始位置和结束位置
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		ss.setSpan(new AbsoluteSizeSpan(18, true), idx1, idx1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(18, true), idx2, idx2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// The two link spans differ only in title and URL; clickSpan is reused once the first span
		// is attached.
		ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				Intent intent = new Intent(act, PrivacyPolicyActivity.class);
				intent.putExtra("yx_title", "服务协议");
				intent.putExtra("yx_url", privacy_userhttp);

				act.startActivity(intent);

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Not calling super skips the default link colour and underline, so the blue comes
				// from the ForegroundColorSpan set above.
				ds.setUnderlineText(false);
			}
		};

		ss.setSpan(clickSpan, idx1, idx1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				Intent intent = new Intent(act, PrivacyPolicyActivity.class);
				intent.putExtra("yx_title", "隐私政策");
				intent.putExtra("yx_url", privacy_prcyhttp);

				act.startActivity(intent);

			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
		};

		ss.setSpan(clickSpan, idx2, idx2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		tipView.setHighlightColor(Color.TRANSPARENT);// 设置点击背景为透明色
		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
		tipView.setMovementMethod(LinkMovementMethod.getInstance());
		tipView.setText(ss);

		Display displayws = act.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lay = mDialog.getWindow().getAttributes();// 获得窗体参数
		// getWidth is in pixels: a display 1080 pixels wide gives a dialog 864 pixels wide.
		lay.width = (int) (displayws.getWidth() * 0.8); // 设置窗口宽度为屏幕80%
		mDialog.getWindow().setAttributes(lay);

		btn_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();

				// Dismissing hands over to an ad shown under the "privacy" name.
				GameApi.showAd("privacy", "AD_privacy_NAME" + "  22");

			}
		});

	}

}

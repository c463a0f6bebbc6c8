/*
 * Covers a parent view with a loading layout whose background matches the screen orientation, then
 * removes the layout from the parent on the main thread after delayms milliseconds.
 */
package com.evmevex.crglib.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import celb.utils.MLog;

import com.androidquery.AQuery;

public class GameLoadingView {

	public static void init(final Activity ctx, final ViewGroup parent, final long delayms) {

		MLog.debug("yyxx", "yx GameLoadingView init d23a 11 delayms:" + delayms);

		new AQuery(ctx);

		// Inflated with attachToRoot false and added explicitly, so the delayed task can later
		// remove this same view reference.
		final ViewGroup game_loading = (ViewGroup) LayoutInflater.from(ctx).inflate(ResourceUtil.getLayoutId(ctx, "game_loading"), parent, false);
		parent.addView(game_loading);

		ImageView bgImg = game_loading.findViewById(ResourceUtil.getId(ctx, "gameloading_zice_splash_bg"));
		int orientation_ = ctx.getResources().getConfiguration().orientation;
		if (orientation_ == Configuration.ORIENTATION_PORTRAIT) {
			bgImg.setImageResource(ResourceUtil.getDrawableId(ctx, "zice_splash"));
		} else {
			// Any orientation other than portrait, including undefined, gets the landscape image.
			bgImg.setImageResource(ResourceUtil.getDrawableId(ctx, "zice_splash_land"));
		}

		MLog.debug("yyxx", "yx GameLoadingView init d23a 22 delayms:" + delayms);

		// Posting to the main looper keeps the removal on the UI thread whatever thread called
		// init; a delay of zero still defers it to a later message.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				game_loading.setVisibility(View.GONE);
				parent.removeView(game_loading);

				MLog.debug("yyxx", "yx GameLoadingView init d23a 33  removeView ");
			}
		}, delayms);

	}

}

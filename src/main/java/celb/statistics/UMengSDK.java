/*
 * Starts the UMeng analytics SDK and forwards custom events and activity resume and pause to
 * MobclickAgent. init stores the context and builds the channel the same way as the TalkingData
 * setup: UMENG_CHANNEL, an underscore, then SDKParam.MI_App_ID. It sets misValid last, and event,
 * onResume and onPause return early until it is set.
 */
package celb.statistics;

import android.content.Context;

import celb.utils.MLog;
import celb.work.SDKParam;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.evmevex.crglib.core.GameGlobal;

public class UMengSDK implements statisticsBase {
	/**
	 * Set only after UMConfigure.init returns, so if init throws, the forwarding methods stay
	 * no-ops.
	 */
	private static boolean misValid = false;
	private static Context mContext = null;

	public static void init(Context aContext){
		MLog.info("game-init", "UMengSDK init dhi23");
		mContext = aContext;
		String channelId;
		String umeng_appkey = GameGlobal.getAppMetaData(aContext, "UMENG_APPKEY");
		channelId = GameGlobal.getAppMetaData(aContext, "UMENG_CHANNEL")+"_"+SDKParam.MI_App_ID;

		UMConfigure.init(aContext, umeng_appkey,
				channelId, UMConfigure.DEVICE_TYPE_PHONE, "");
		MLog.impo("INIT UMENG", "UMENG_CHANNEL:"+channelId+", UMENG_APPKEY:"+umeng_appkey);
		misValid = true;
	}
	
	public static void event(Context aContext, String eventId, String eventLabel) {
		if (!misValid)
			return;
		MobclickAgent.onEvent(aContext, eventId, eventLabel);
	}

	public static void initGame(Context aContext) {
		if (!misValid)
			return;
	}
	
	public static void onResume(Context aContext) {
		if (!misValid)
			return;
		MobclickAgent.onResume(aContext);
	}

	public static void onPageBegin(Context aContext, String pageName) {
		;
	}

	public static void onPageEnd(Context aContext, String pageName) {
		;
	}
	
	public static void onPause(Context aContext) {
		if (!misValid)
			return;
		MobclickAgent.onPause(aContext);
	}
}

/*
 * Shows ads through YXAdManager and turns their callbacks into statistics. Each show, click and
 * error goes to stMgr; shows and clicks also go to doOnEventObject; and EventUtils.Instance gets
 * the impression, click and game_addiction reports. showAd plays a named placement, while
 * showAdWitCallBack always plays videofreecoin and reports the outcome to an IRewardCall. Both
 * share param2, iRewardCall and game_addiction_Count, and EventUtils.init must have run first
 * because the callbacks use EventUtils.Instance.
 */
package celb.work;

import android.util.Log;

import celb.statistics.stMgr;
import celb.utils.MLog;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.applog.AppLog;
import com.umeng.analytics.MobclickAgent;
import com.solvovia.sdk.strategy.api.NetAdStrategy;
import com.solvovia.sdk.strategy.api.YXAdManager;
import com.solvovia.sdk.strategy.data.IStAdListener;
import com.solvovia.sdk.yxads.osk.common.YXAdError;
import com.solvovia.sdk.yxads.osk.common.type.YXAdType;
import com.evmevex.buin.activity.MyMainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameApi {
	private static final String Tag = "GameApi";
	public static String param2 = "";
	
	public static boolean isVideoReady() {
		// Always returns true; no ad state is checked.
		boolean re = true;
		MLog.info(GameApi.class.getSimpleName(),"isVideoReady for [videofreecoin], return: " + re);
		return re;
	}
    
    static IRewardCall iRewardCall;

	/**
	 * Counts shows of the INLINE ad type across both paths; game_addiction is sent only when the
	 * count reaches exactly 2, so at most once per process.
	 */
	private static int game_addiction_Count = 0;

    public static void showAd(String adName, String aParam2) {
		// The ad type is resolved once, before showing, and the listener uses it for every event
		// name and label.
		String tempAdType_ = NetAdStrategy.Ins().getAdType(adName);
		MLog.debug("yyxx:","yx GameApi showAd xx24 11 stName:"+adName+", AdType:"+tempAdType_);
		param2 = aParam2;
		YXAdManager.Ins().showAd(adName, "", "GameApi showAd:" + aParam2, new IStAdListener() {
		@Override
		public void onADLoad() {
		
		}
		
		@Override
		public void onADError(YXAdError error) {
			stMgr.Ins().event(MyMainActivity.sInstance, "onADError", tempAdType_);
			// Each error sends two events: onADError labelled with the ad type, and onADError_
			// plus the ad type labelled with the numeric error code.
			stMgr.Ins().event(MyMainActivity.sInstance, "onADError_" + tempAdType_, error.getErrorCode() + "");
			if (iRewardCall != null) {
				iRewardCall.onReward(false, "str");
			}
		}
	
		@Override
		public void onADShow() {
			MLog.debug("yyxx:","yx GameApi showAd xx24 22 stName:"+adName+", AdType:"+tempAdType_);
			stMgr.Ins().event(MyMainActivity.sInstance, "onADShow", tempAdType_);
			Map<Object, Object> map = new HashMap<>();
			map.put("event_type", tempAdType_+"_ad_show");
			doOnEventObject("user_active", map);
			// This path passes the placement name, while showAdWitCallBack passes the ad type;
			// EventUtils ignores the argument either way.
			EventUtils.Instance.doReportImpression(adName);
			if(tempAdType_.equals(YXAdType.INLINE)) {
				game_addiction_Count++;
				MLog.debug("yyxx:", "yx GameApi showAd xx24 33 stName:"+adName+", game_addiction_Count:"+game_addiction_Count);
				if(game_addiction_Count==2){
				   	EventUtils.Instance.doEvent("game_addiction");
				}
			}
		}
	
		@Override
		public void onADClose() {

		}
		
		@Override
		public void onADClick() {
			stMgr.Ins().event(MyMainActivity.sInstance, "onADClick", tempAdType_);
			Map<Object, Object> map = new HashMap<>();
			map.put("event_type", tempAdType_+"_ad_click");
			doOnEventObject("user_active", map);
			EventUtils.Instance.doReportClickCount(adName);
		}

		@Override
		public void onReward() {

		}
    });
	
}

/**
 * 播放广告
 *
 */
static public void showAdWitCallBack(String adName,IRewardCall rewardCall,String extraParam) {
	Log.d("yyxx:","yx GameApi postShowVideo xx23 22");
	// Kept in a static field for showAd's error path; this call's listener tells its own rewardCall.
	iRewardCall = rewardCall;
	param2 = extraParam;
	String tempAdType_ = NetAdStrategy.Ins().getAdType(adName);
    // adName only decides the ad type used in events; the placement shown is always videofreecoin.
    YXAdManager.Ins().showAd("videofreecoin", "", "postShowVideo:" + extraParam, new IStAdListener() {
		@Override
		public void onADLoad() {

		}

		@Override
		public void onADError(YXAdError error) {
			stMgr.Ins().event(MyMainActivity.sInstance, "onADError", tempAdType_);
			stMgr.Ins().event(MyMainActivity.sInstance, "onADError_" + tempAdType_, error.getErrorCode() + "");
			// An error reports false here and onReward reports true, both with extraParam; load
			// and close report nothing.
			if (rewardCall != null) {
				rewardCall.onReward(false, extraParam);
			}
		}

		@Override
		public void onADShow() {
			stMgr.Ins().event(MyMainActivity.sInstance, "onADShow", tempAdType_);
			Map<Object, Object> map = new HashMap<>();
			map.put("event_type", tempAdType_+"_ad_show");
			doOnEventObject("user_active", map);
			if(tempAdType_.equals(YXAdType.INLINE)) {
				game_addiction_Count++;
				MLog.debug("yyxx:", "yx GameApi showAd xx24 33 stName:videofreecoin, game_addiction_Count:"+game_addiction_Count);
				if(game_addiction_Count==2){
					EventUtils.Instance.doEvent("game_addiction");
				}
			}

			EventUtils.Instance.doReportImpression(tempAdType_);
		}

		@Override
		public void onADClose() {
		}
		
		@Override
		public void onADClick() {
			stMgr.Ins().event(MyMainActivity.sInstance, "onADClick", tempAdType_);
			Map<Object, Object> map = new HashMap<>();
			map.put("event_type", tempAdType_+"_ad_click");
			doOnEventObject("user_active", map);
			EventUtils.Instance.doReportClickCount(tempAdType_);
		}

		@Override
		public void onReward() {
			if (rewardCall != null) {
				rewardCall.onReward(true, extraParam);
			}
		}
    });
}


	/**
	 * Starts false and is set nowhere in this class; while false, doOnEventObject drops every
	 * event.
	 */
	public static boolean isInitUmengAndRanger = false;

	public static void doOnEventObject(String eventName, Map paramsMap) {
    	if(!isInitUmengAndRanger)
    		return;
		// Only user_active is forwarded. The whole map goes to the AppLog SDK as JSON, and UMeng
		// gets an event named by the map's event_type with that name mapped to 1; for example,
		// X_ad_show becomes event X_ad_show with {X_ad_show: 1}. A missing event_type throws after
		// the AppLog event has gone out, and the exception is only logged.
		if(eventName.equals("user_active")){
			try {
					//rangers
					AppLog.onEventV3(eventName, new JSONObject(paramsMap));
					//umeng
					Map umMap = new HashMap<>();
					umMap.put(paramsMap.get("event_type"), 1);
					MobclickAgent.onEventObject(ActivityUtils.getTopActivity(), paramsMap.get("event_type").toString(), umMap);

				}catch (Exception e) {
					MLog.error("rangers", "doOnEventObject exception : key= " + eventName);
				}
		}
    }
}

/*
 * Sets up the TalkingData analytics SDK and forwards events and page timing to it. init must run
 * first: it starts the SDK with the TALKING_APPKEY metadata and a channel made of the
 * UMENG_CHANNEL metadata, an underscore and SDKParam.MI_App_ID. It then makes sure an account name
 * and a sex are stored under the YXUserData settings note, and reports either a register or a
 * login for that account. The event and page methods pass their arguments straight to the SDK and
 * keep no state of their own.
 */
package celb.statistics;

import android.content.Context;

import celb.utils.MLog;
import celb.work.SDKParam;

import com.tendcloud.tenddata.TalkingDataGender;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.evmevex.crglib.core.GameGlobal;
import com.evmevex.crglib.core.MosCommonUtil;

import java.util.HashMap;
import java.util.Map;

public class GTalkingData implements statisticsBase {

	/**
	 * 初始化
	 * @param aContext
	 */
	public static void init(Context aContext){
		MLog.impo("game-init", "GTalkingData init sdaf tdsdkid tdsdkid");
		TalkingDataSDK.init(aContext,
				GameGlobal.getAppMetaData(aContext, "TALKING_APPKEY"),
				GameGlobal.getAppMetaData(aContext, "UMENG_CHANNEL")+"_"+SDKParam.MI_App_ID,
				"");
		{//register or login
			// Set to 1 only when no account was stored yet, so the first launch reports onRegister
			// and later launches report onLogin.
			int doRegister = 0;
			String strAccount = MosCommonUtil.getSettingNote(aContext, "YXUserData", "Account");
			if(strAccount == null || strAccount == ""){
				// A new 12-character random string becomes the account and is saved at once, so
				// later launches read the same name back.
				strAccount = MosCommonUtil.getRandomString(12);
				Map<String, String> map = new HashMap<String, String>();
				map.put("Account",strAccount);
				MosCommonUtil.saveSettingNote(aContext, "YXUserData", map);
				doRegister = 1;
			}

			String strSex = MosCommonUtil.getSettingNote(aContext, "YXUserData", "Sex");
			if(strSex == null || strSex == ""){
				// With no stored sex, one is drawn at random with even odds and saved, so later
				// launches keep the same value.
				double fr = Math.random();
				if(fr < 0.5)
					strSex = "MALE";
				else
					strSex = "FEMALE";
				Map<String, String> map = new HashMap<String, String>();
				map.put("Sex",strSex);
				MosCommonUtil.saveSettingNote(aContext, "YXUserData", map);
			}

        	MLog.log("strAccount:"+strAccount+", Sex:"+strSex);
        	TalkingDataProfile profile = TalkingDataProfile.createProfile();
        	profile.setName(strAccount);
        	profile.setType(TalkingDataProfileType.ANONYMOUS);
			// Any stored value other than exactly MALE is sent as FEMALE.
			if(strSex.equals("MALE"))
				profile.setGender(TalkingDataGender.MALE);
			else
        		profile.setGender(TalkingDataGender.FEMALE);
			if(doRegister==1)
				TalkingDataSDK.onRegister(strAccount,profile,"");
			else
				TalkingDataSDK.onLogin(strAccount,profile);
		}
	}
	
	public static void event(Context aContext, String eventId, String eventInfo) {
		// The label is wrapped in a one-entry map under the key info and sent with a value of 0.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("info",eventInfo);
		TalkingDataSDK.onEvent(aContext, eventId, 0, map);
	}

	public static void onPageBegin(Context aContext, String pageName){
		TalkingDataSDK.onPageBegin(aContext,pageName);
	}

	public static void onPageEnd(Context aContext, String pageName){
		TalkingDataSDK.onPageEnd(aContext,pageName);
	}
}

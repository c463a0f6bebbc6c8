/*
 * Sends named ad-tracking events as GET requests to the URL in the ADTRACK_URL app metadata,
 * identifying the device by OAID when known and otherwise by IMEI or Android ID. init stores the
 * activity and builds the single instance, whose constructor starts the MDID SDK with itself as
 * listener and reads the IMEI. OnSupport fills the OAID, VAID and AAID fields and then sends
 * install-day events on the UI thread. Ad callbacks call doReportImpression and
 * doReportClickCount, which dedupe or count before calling doEvent.
 */
package celb.work;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import celb.utils.DeviceUtil;
import celb.utils.MLog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.evmevex.buin.activity.MyMainActivity;
import com.evmevex.crglib.core.GameGlobal;

import cz.msebera.android.httpclient.Header;

public class EventUtils  implements IIdentifierListener {
	public static EventUtils Instance = null;
	private final static Object mInstanceSync = new Object();
	
	private static Activity mAct = null;
	/**
	 * mAct must be set before the instance is built, because the constructor passes it to the MDID
	 * SDK and to getDeviceId.
	 */
	static public void init(Activity aAct){
		mAct = aAct;
		_getManager();
	}
	private EventUtils() {
		onCreate_impl();
	}
	static private EventUtils _getManager() {
		//create instance
		synchronized (mInstanceSync) {
			if (Instance==null){
				Instance = new EventUtils();
			}
		}
		return Instance;
	}
	
	private boolean isImpressionReported = false;
	private int clickCount = 0;
	
	public void doReportImpression(String code) {
		if (Instance==null)
			return;
		// Only the first call sends impression; the code argument is not used.
		if(!isImpressionReported){
			doEvent("impression");
		}
		isImpressionReported = true;
	}
	
	public void doReportClickCount(String code) {
		// The first click sends key_action1 and the fifth sends ipu_qualify; all other clicks send
		// nothing, and nothing here resets the counter.
		clickCount++;
		if(clickCount==1){
			doEvent("key_action1");
		}
		else if (clickCount==5){
			doEvent("ipu_qualify");
		}
	}
	public void doEvent(String event_name) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient(false,80,443);
		RequestParams params = new RequestParams();
		params.put("name" , event_name);
		params.put("appid", SDKParam.MI_App_ID);


		// A non-empty OAID is sent alone. Otherwise the IMEI read at startup, or a fresh lookup
		// through the main activity, is sent as imei, and only if both are empty is the Android ID
		// sent as android_id. If every id is empty, only name and appid are sent.
		if(!StringUtils.isEmpty(id_oaid)){
			params.put("oaid",id_oaid);
		}else{
			String deviceId = id_imei;
			if(StringUtils.isEmpty(deviceId)){
				deviceId = AndroidUtils.getIMEI(MyMainActivity.sInstance);
			}
			if(!StringUtils.isEmpty(deviceId)){
				params.put("imei",deviceId);
			}
			if(StringUtils.isEmpty(deviceId)){
				deviceId = DeviceUtils.getAndroidID();
				if(!StringUtils.isEmpty(deviceId)){
					params.put("android_id",deviceId);
				}
			}
		}

		String strUrl = GameGlobal.getAppMetaData(mAct, "ADTRACK_URL");
		// The response body is only logged, and only on HTTP 200; a failure logs the exception
		// message.
		asyncHttpClient.get(strUrl, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart() {}
			@Override
			public void onRetry(int retryNo) {}
			@Override
			public void onSuccess(int httpCode, Header[] headers, byte[] content) {
				try {
                    String strReturn = new String(content);
					if (httpCode == 200){
                        MLog.info("return code: "+httpCode,strReturn);
                    }
                } catch (Exception e) {
                	;
                }
			}
			@Override
			public void onFailure(int httpCode, Header[] headers, byte[] errorResponse, Throwable e) {
				MLog.error(" SignalManager get data onFailure: ", e.getMessage());
			}
		});
	}

	public String id_oaid = "";
	public String id_vaid = "";
	public String id_aaid = "";
	public String id_imei = "";
	public void onCreate_impl() {
		// The id fields stay empty until OnSupport runs, so doEvent calls made before then fall
		// back to IMEI or Android ID.
		MdidSdkHelper.InitSdk(mAct, true, this);
        id_imei = getDeviceId(mAct);
	}
	public static String getDeviceId(Context context)  {

		String deviceId = null;

		// Returns null when the telephony service is missing or getDeviceId throws, as it does
		// without phone-state permission.
		TelephonyManager telecomManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		if(telecomManager != null){

			try{

				deviceId = telecomManager.getDeviceId();

			}catch(Exception e){

			}
		}

		return deviceId;

	}

	@Override
	public void OnSupport(boolean isSupport, IdSupplier _supplier) {
		// A null supplier leaves the stored identifiers unchanged.
		if(_supplier== null) return;
		id_oaid = _supplier.getOAID();id_vaid = _supplier.getVAID();id_aaid = _supplier.getAAID();

		String ids = "support: " + (_supplier.isSupported() ? "true" : "false") + "\n"
				+ "OAID: " + id_oaid + "\n"
				+ "VAID: " + id_vaid + "\n"
				+ "AAID: " + id_aaid + "\n";

		com.umeng.commonsdk.statistics.common.MLog.d("SdkDemo: ", ids);
		onIdsAvailable(ids);
	}

	public void onIdsAvailable(String ids) {
		ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				com.umeng.commonsdk.statistics.common.MLog.d("SdkDemo: ", ids);
				// Install day 2 sends next_day_open and day 7 sends retention_7d; there is no
				// guard, so each OnSupport call on those days sends again.
				if(DeviceUtil.getInstallDays(ActivityUtils.getTopActivity())==2) {					doEvent("next_day_open");				}
				if(DeviceUtil.getInstallDays(ActivityUtils.getTopActivity())==7){					doEvent("retention_7d");				}
			}
		});
	}
}

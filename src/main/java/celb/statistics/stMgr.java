/*
 * Single entry point that fans statistics calls out to the TalkingData and UMeng wrappers. Callers
 * reach it through Ins() and must call init once; until then every forwarding method returns
 * without doing anything.
 */
package celb.statistics;

import android.content.Context;

public class stMgr  {
	protected static stMgr mIns = null;
	private boolean misValid = false;
	
	/**
	 * Creates the shared instance on first use; the constructor also stores itself in mIns, so a
	 * direct new replaces the shared one.
	 */
	static public stMgr Ins() {
		if (mIns == null) {
			mIns = new stMgr();
		}
		return mIns;
	}
	
	public stMgr() {
		mIns = this;
	}
	
	public void init(Context aContext) {

		GTalkingData.init(aContext);
		UMengSDK.init(aContext);
		misValid = true;
	}
	
	public void event(Context aContext, String eventId, String eventLabel) {
		if (!misValid)
			return;

		// Events go to both backends; initGame, onResume and onPause go to UMeng only.
		UMengSDK.event(aContext, eventId, eventLabel);
		GTalkingData.event(aContext, eventId, eventLabel);
	}
	
	public void initGame(Context aContext) {
		if (!misValid)
			return;
		
		UMengSDK.initGame(aContext);
	}
	
	public void onResume(Context aContext) {
		if (!misValid)
			return;
		UMengSDK.onResume(aContext);
	}

	public void onPause(Context aContext) {
		if (!misValid)
			return;
		UMengSDK.onPause(aContext);
	}

}

package celb.work;

/**
 * The ids and keys that the game-center and ad platforms give this game; fill in the real ones.
 */
public class SDKParam {
	/**
	 * Compile-time constants are inlined, so a changed value needs a rebuild of every reader.
	 */
	public static final String MI_App_ID = "YOUR_MI_APP_ID";
	public static final String MI_Appkey = "YOUR_MI_APP_KEY";
	public static final String YXAd_App_ID = "YOUR_YXAD_APP_ID";
	public static final String YXAd_AppSecret = "YOUR_YXAD_SECRET";
}

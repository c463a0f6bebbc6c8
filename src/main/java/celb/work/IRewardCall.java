package celb.work;

/**
 * Tells the game whether a reward video paid out, with the parameter it passed to the show call.
 */
public interface IRewardCall {
	/**
	 * isReward false means the video gave no reward; param comes back unchanged.
	 */
	void onReward(boolean isReward, String param);
}

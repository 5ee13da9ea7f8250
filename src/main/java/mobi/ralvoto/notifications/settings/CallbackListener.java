package mobi.ralvoto.notifications.settings;

/**
 * Told when a dragged app row crosses the header of the disabled apps.
 */
public interface CallbackListener {
	/**
	 * @param select true when the app now sits in the enabled part
	 * @param movedDown true when the row was moved down
	 */
	void onCallBack(boolean select, boolean movedDown, String appName, String packageName);
}

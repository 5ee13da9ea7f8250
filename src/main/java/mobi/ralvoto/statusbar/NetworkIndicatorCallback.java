/*
 * Declares how Wi-Fi and mobile-data indicator state (icon resource ids and content descriptions)
 * and airplane mode are pushed to a view.
 */
package mobi.ralvoto.statusbar;

public interface NetworkIndicatorCallback {
	public void setWifiIndicators(boolean visible, int strengthIcon, int activityIcon,
            String contentDesc);

	public void setMobileDataIndicators(boolean visible, int strengthIcon, int activityIcon,
            String contentDesc, String typeContentDesc, String facilityName);
	
	public void setIsAirplaneMode(boolean b);
}

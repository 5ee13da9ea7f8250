/*
 * Hooks for registering and unregistering receivers, refreshing a background, and reacting to
 * power changes.
 */
package mobi.ralvoto.statusbar;

public interface ReceiverLifecycle {
	public void registerReceiver();

	public void unregisterReceiver();

	public void refreshNotiBg();

	public void onPowerConnected(boolean connected);
}

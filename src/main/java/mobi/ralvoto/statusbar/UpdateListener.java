/*
 * Single no-argument callback used to signal that a listener should update.
 */
package mobi.ralvoto.statusbar;

public interface UpdateListener {
	public void update();
}

package mobi.ralvoto.statusbar.remote;

/**
 * Asks for the launcher's copy of the bar to be redrawn.
 */
public interface RemoteStatusCallback {
    void refresh();
}

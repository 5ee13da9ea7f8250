// replaces mobi.ralvoto.apphub.DisableListener (outside code)
package mobi.ralvoto.apphub;

public interface DisableListener {
    void onDisable();
}

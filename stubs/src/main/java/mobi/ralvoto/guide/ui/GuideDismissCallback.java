// replaces mobi.ralvoto.guide.ui.GuideDismissCallback (outside code)
package mobi.ralvoto.guide.ui;

public interface GuideDismissCallback {
    void onGuideDismissed();
}

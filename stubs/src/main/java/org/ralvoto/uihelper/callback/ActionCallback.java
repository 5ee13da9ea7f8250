// replaces org.ralvoto.uihelper.callback.ActionCallback (outside code)
package org.ralvoto.uihelper.callback;

public interface ActionCallback {
    void onAction();
}

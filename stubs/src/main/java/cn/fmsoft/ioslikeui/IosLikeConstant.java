// replaces cn.fmsoft.ioslikeui.IosLikeConstant (outside code)
package cn.fmsoft.ioslikeui;

public class IosLikeConstant {

    /** Height in px of the settings screens' title bar. */
    public static final int TITLE_BAR_HEIGHT = 88;
}

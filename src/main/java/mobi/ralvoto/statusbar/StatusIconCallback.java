package mobi.ralvoto.statusbar;

/**
 * 状态栏展示图标的回调接口
 * 用来接收 StatusBarPolicy 返回的结果
 */
public interface StatusIconCallback {
	/**
	 *
	 * @param slot 位置
	 * @param iconPackage 图标包名
	 * @param iconId 图标资源 ID
	 * @param iconLevel 图标等级
	 * @param iconContentDescription 描述信息
     */
    public abstract void setIcon(String slot, String iconPackage, int iconId, int iconLevel, String iconContentDescription);

    /**
     * 设置图标的可见状态
     * @param slot
     * @param visible
     */
    public abstract void setIconVisibility(String slot, boolean visible);
}

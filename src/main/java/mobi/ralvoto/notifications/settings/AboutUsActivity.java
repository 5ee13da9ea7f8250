/*
 * Builds the about screen: a title and return button, then a list generated from the
 * settings_about_us array through the shared SettingsController, then the bottom layout, added
 * last so it sits below the list.
 */
package mobi.ralvoto.notifications.settings;

import android.view.LayoutInflater;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingsController;

import mobi.ralvoto.notifications.R;

/**
 * About screen: the version row, then the bottom text.
 */
public class AboutUsActivity extends AbsSettingsActivity {

	@Override
	protected final void initSettingsView() {
		setTitle(R.string.about_us_setup);
		enableReturnButton(true);

		SettingsController settingsController = SettingsController.getInstance(this, R.array.groups, R.array.children);
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		listContainer.genListView(settingsController.getSettingInfoList(R.array.settings_about_us));
		addView(listContainer);

		// With a null parent, the inflated root's layout attributes from the XML are not applied.
		addView(LayoutInflater.from(this).inflate(R.layout.about_bottom_layout, null));
	}
}

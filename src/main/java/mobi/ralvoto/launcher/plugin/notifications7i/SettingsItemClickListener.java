/*
 * Dispatches clicks on settings list rows by comparing each row's SettingInfo id with string
 * resources, then opening accessibility settings, the operator dialog, the status bar background
 * screen or the about screen, or calling setPurchased(false) on the verifier.
 */
package mobi.ralvoto.launcher.plugin.notifications7i;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fmsoft.ioslikeui.SettingInfo;

import mobi.ralvoto.notifications.settings.AboutUsActivity;
import mobi.ralvoto.notifications.settings.ExpandStatusBarBgSetting;
import mobi.ralvoto.notifications.verify.FullVersionVerifier;

final class SettingsItemClickListener
  implements AdapterView.OnItemClickListener
{
  /**
   * Serves as the Context for resources and intents and as the target of the dialog and settings
   * calls.
   */
  final Notification7 notification;

  SettingsItemClickListener(Notification7 paramNotification)
  {
    notification = paramNotification;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter must hold SettingInfo items, or this cast throws ClassCastException. The checks
    // below run in order and stop at the first match, and an id matching none of the five strings
    // does nothing.
    String str = ((SettingInfo)paramAdapterView.getItemAtPosition(paramInt)).getId();
    // getString returns text for the current locale, and the item ids must equal
    // that text.
    if (notification.getResources().getString(R.string.notification_service_setup).equals(str))
      Notification7.openAccessibilitySettings(this.notification);
    else if (notification.getResources().getString(R.string.operatorname_setup).equals(str))
      this.notification.showOperatorsDialog();
    else if (notification.getResources().getString(R.string.expand_statusbar_bg_setup).equals(str))
    {
      notification.startActivity(new Intent(notification, ExpandStatusBarBgSetting.class));
    }
    else if (notification.getResources().getString(R.string.full_version_verify_setup).equals(str))
      FullVersionVerifier.getInstance(notification).setPurchased(false);
    else if (notification.getResources().getString(R.string.about_us_setup).equals(str))
    {
      notification.startActivity(new Intent(notification, AboutUsActivity.class));
    }
  }
}

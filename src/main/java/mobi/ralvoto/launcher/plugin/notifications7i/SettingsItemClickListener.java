package mobi.ralvoto.launcher.plugin.notifications7i;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fmsoft.ioslikeui.SettingInfo;

import mobi.ralvoto.notifications.settings.AboutUsActivity;
import mobi.ralvoto.notifications.settings.ExpandStatusBarBgSetting;
import mobi.ralvoto.notifications.verify.FullVersionVerifier;

/**
 * Dispatches taps in the settings list by the id string of the tapped SettingInfo.
 */
final class SettingsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Notification7 notification;

  SettingsItemClickListener(Notification7 paramNotification)
  {
    notification = paramNotification;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Every item must be a SettingInfo, or the cast throws ClassCastException. A null or unmatched
    // id fails every equals check, so the tap does nothing.
    String str = ((SettingInfo)paramAdapterView.getItemAtPosition(paramInt)).getId();
    // The ids are compared with text fetched through literal string resource ids such as
    // 2131231389 (0x7f08029d), not R fields, so renumbered strings break the match without a
    // compile error. getString returns text for the current locale, and the item ids must equal
    // that text.
    if (notification.getResources().getString(2131231389).equals(str))
      Notification7.openAccessibilitySettings(this.notification);
    else if (notification.getResources().getString(2131231392).equals(str))
      this.notification.showOperatorsDialog();
    else if (notification.getResources().getString(2131231393).equals(str))
    {
      Notification7 localNotification = notification;
      Intent localIntent2 = new Intent(notification, ExpandStatusBarBgSetting.class);
      localNotification.startActivity(localIntent2);
    }
    else if (notification.getResources().getString(2131231394).equals(str))
      FullVersionVerifier.getInstance(notification).setPurchased(false);
    else if (notification.getResources().getString(2131231414).equals(str))
    {
      Intent localIntent1 = new Intent(notification, AboutUsActivity.class);
      notification.startActivity(localIntent1);
    }
  }
}

/*
 * Saves the custom operator name typed into an EditText when its owning view is clicked, writing
 * it to the app's default SharedPreferences under key_CUSTOM_OPERATORS. The caller passes the text
 * shown when the dialog opened as initialText, so an unchanged entry causes no write.
 */
package mobi.ralvoto.launcher.plugin.notifications7i;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

final class CustomOperatorsSaveListener
  implements View.OnClickListener
{
  final Context context;
  final String initialText;
  final Notification7 notification;
  final EditText text;

  CustomOperatorsSaveListener(Notification7 paramNotification, EditText paramEditText, String paramString, Context paramContext)
  {
    notification = paramNotification;
    text = paramEditText;
    initialText = paramString;
    context = paramContext;
  }

  @Override
  public final void onClick(View paramView)
  {
    String str1 = text.getText().toString();
    // If initialText is null, equals returns false, so any entered text is written.
    // Only persist when the entered operator name changed
    if (!str1.equals(initialText))
    {
      SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      localEditor.putString("key_CUSTOM_OPERATORS", str1);
      // commit writes synchronously on the click thread and its boolean result is ignored, so a
      // failed write goes unreported.
      localEditor.commit();
    }
  }
}

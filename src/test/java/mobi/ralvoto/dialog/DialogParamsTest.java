/*
 * Robolectric test of DialogParams driving a CustomDialog. A params object with only a message is
 * applied and the shown dialog is checked for the default button texts, with the neutral, third
 * and title views gone. A second apply, after the positive text changes and a dismiss listener is
 * added, must update the same dialog. Clicking the positive button must close it and run the
 * listener. AppStatics is reset after each test.
 */
package mobi.ralvoto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobi.ralvoto.common.R;
import mobi.ralvoto.notifications.settings.AppStatics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogParamsTest {

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    /** apply() sets up a CustomDialog from the defaults; its button acts, then closes it. */
    @Test
    public void applyShowsCustomDialogWhoseButtonsAct() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DialogParams p = new DialogParams(act);
        p.message = "m";
        CustomDialog d = new CustomDialog(act);
        p.setDialog(d);
        p.apply();
        d.show();

        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals("m", ((TextView) d.findViewById(R.id.cdlg_message)).getText().toString());
        assertEquals("OK", text(d, R.id.cdlg_positive));
        assertEquals("Cancel", text(d, R.id.cdlg_negative));
        assertEquals(View.GONE, d.findViewById(R.id.cdlg_neutral).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.cdlg_third).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.cdlg_title).getVisibility());

        // A one-element array lets the anonymous listener set a flag the test can read, since a
        // captured local must be effectively final.
        final boolean[] dismissed = {false};
        p.onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissed[0] = true;
            }
        };
        p.positiveText = "Buy";
        // Applying again to the dialog already shown must replace the button text without a new
        // dialog being built.
        p.apply();
        assertEquals("Buy", text(d, R.id.cdlg_positive));
        d.findViewById(R.id.cdlg_positive).performClick();
        // Dialog sends its dismiss callback as a message, so the main looper has to idle before
        // isShowing and the flag are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertTrue(dismissed[0]);
    }

    private static String text(CustomDialog d, int id) {
        return ((Button) d.findViewById(id)).getText().toString();
    }
}

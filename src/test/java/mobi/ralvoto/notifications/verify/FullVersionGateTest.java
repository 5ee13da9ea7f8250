package mobi.ralvoto.notifications.verify;

import static mobi.ralvoto.notifications.settings.ScreenTestSupport.reset;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.sections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import mobi.ralvoto.launcher.plugin.notifications7i.Notification7;
import mobi.ralvoto.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullVersionGateTest {

    @After
    public void tearDown() {
        reset();
    }

    /** The root screen follows the verifier both ways; only this test's own call opens the gate. */
    @Test
    public void rootScreenFollowsTheVerifier() {
        Notification7 act = Robolectric.buildActivity(Notification7.class).setup().get();
        View operator = sections(act).get(2);
        assertEquals(View.GONE, operator.getVisibility());

        FullVersionVerifier.getInstance(act).notifyVerified();
        assertEquals(View.VISIBLE, operator.getVisibility());
        assertTrue(PrefsUtil.getBoolean(act, "FULL_VERSION_TAG"));

        FullVersionVerifier.getInstance(act).notifyUnverified();
        assertEquals(View.GONE, operator.getVisibility());
        assertFalse(PrefsUtil.getBoolean(act, "FULL_VERSION_TAG"));
    }
}

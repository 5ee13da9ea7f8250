/*
 * Starts the About screen and checks its first row against the running package's own versionName,
 * so the expected value follows the manifest instead of being written into the test.
 */
package mobi.ralvoto.notifications.settings;

import static mobi.ralvoto.notifications.settings.ScreenTestSupport.reset;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.sections;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;

import mobi.ralvoto.notifications.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void tearDown() {
        reset();
    }

    /** The Version row shows the manifest's versionName; the bottom text follows. */
    @Test
    public void showsTheVersion() throws Exception {
        AboutUsActivity act = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        // The first row of the first section is expected to read the label from resources, then
        // the version value, in that order.
        assertEquals(Arrays.asList(act.getString(R.string.about_version), version),
                texts(sections(act).get(0).getListView().getChildAt(0)));
        assertNotNull(act.findViewById(R.id.about_bottom_main));
    }
}

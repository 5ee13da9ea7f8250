/*
 * Robolectric tests of how EmoParser marks emoji in text views. One test installs a fake emoji
 * package whose resources resolve a picture for a single emoji, marks a row holding a view with
 * the platform text id, and expects one EmoImageSpan over that emoji. Another expects the text to
 * stay plain when no such package is installed. A third gives one view two asynchronous texts in a
 * row and expects the later text to show. tearDown removes the fake package's resources and resets
 * AppStatics.
 */
package mobi.ralvoto.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ralvoto.notifications.settings.AppStatics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Emoji in notification texts: the emoji package supplies the pictures. */
@RunWith(RobolectricTestRunner.class)
public class EmoParserTest {
    /**
     * The emoji is one code point stored as two chars, so after "hi " it covers chars 3 and 4,
     * which is why the span is expected to start at 3 and end at 5.
     */
    private static final String SMILE = "hi \uD83D\uDE04"; // U+1F604
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShadowPackageManager.resources.remove(EmojiThemeManager.EMOJI_PACKAGE_NAME);
        AppStatics.reset();
    }

    @Test
    public void notificationTextEmojiIsMarkedWhenTheEmojiPackageIsInstalled() {
        assertNotNull(EmojiThemeManager.getInstance()); // set up at app start
        PackageInfo info = new PackageInfo();
        info.packageName = EmojiThemeManager.EMOJI_PACKAGE_NAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Registering these Resources under the emoji package's name makes resource lookups for
        // that package reach EmojiResources.
        ShadowPackageManager.resources.put(info.packageName, new EmojiResources(app.getResources()));

        LinearLayout row = new LinearLayout(app);
        TextView text = new TextView(app);
        // The view gets the platform android:id/text id, so inside the row it matches the text
        // field of a notification layout.
        text.setId(Resources.getSystem().getIdentifier("text", "id", "android"));
        text.setText(SMILE);
        row.addView(text);
        EmoParser.getInstance().markEmojiForNotification(row);

        Spanned marked = (Spanned) text.getText();
        EmoImageSpan[] spans = marked.getSpans(0, marked.length(), EmoImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, marked.getSpanStart(spans[0]));
        assertEquals(5, marked.getSpanEnd(spans[0]));
    }

    @Test
    public void withoutTheEmojiPackageTheTextStaysPlain() {
        TextView text = new TextView(app);
        text.setText(SMILE);
        EmoParser.getInstance().addEmoji(text);
        assertEquals(SMILE, text.getText().toString());
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, SMILE.length(), EmoImageSpan.class).length);
    }

    @Test
    public void asyncTextGivenAgainWhileTheEarlierTaskIsPendingShowsTheNewText() {
        TextView text = new TextView(app);
        // Returning the given Spannable itself makes setText keep one shared object, as a reused
        // list row does, so both async calls act on the same text.
        text.setSpannableFactory(new Spannable.Factory() { // a row that keeps its spannable uncopied
            @Override
            public Spannable newSpannable(CharSequence source) {
                return (Spannable) source;
            }
        });
        text.setText(new SpannableString(""), TextView.BufferType.SPANNABLE);
        EmoParser.getInstance().addEmojiAsync(text, "first");
        // The second call comes before the first task has run; the assertion checks that the later
        // text wins and the earlier task does not write over it.
        EmoParser.getInstance().addEmojiAsync(text, "second"); // a recycled list row
        assertEquals("second", text.getText().toString());
    }

    /** The emoji package's resources: one picture, emoji_1f604. */
    private static final class EmojiResources extends Resources {
        /**
         * Built from the app's own assets, metrics and configuration, so it acts as ordinary
         * Resources apart from the two overrides below.
         */
        EmojiResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // Only the name emoji_1f604 resolves to a non-zero id; every other name returns 0,
            // which Resources uses for not found, so only this one emoji can be marked.
            return "emoji_1f604".equals(name) ? 0x7f7f0001 : 0;
        }

        @Override
        public Drawable getDrawable(int id) {
            // Any id yields a fresh 4 x 4 bitmap drawable; the picture's content does not matter
            // here, only that one exists.
            return new BitmapDrawable(this, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
    }
}

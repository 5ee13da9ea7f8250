/*
 * Static helpers for Robolectric settings-screen tests: they register fake installed packages,
 * walk a view tree, read and tap rows of IosLikeListContainer sections, and write PNG snapshots of
 * views. find is the shared depth-first walk that sections and texts build on. rowIds reads a
 * section's adapter in order, and tap uses that order to choose which row to click. Snapshots go
 * to target/screens, relative to the working directory of the test run.
 */
package mobi.ralvoto.notifications.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


/** Helpers for the settings screen tests. */
public final class ScreenTestSupport {

    public static void reset() {
        AppStatics.reset();
    }

    /**
     * Registers the package with Robolectric's shadow package manager, so code under test that
     * looks it up finds it, with the given label as its non-localized label.
     */
    public static void install(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Depth-first search. A matching view is not searched further, so the children of a matching
     * ViewGroup are skipped. A view that neither matches nor is a group yields an empty list.
     * Results come back in child order.
     */
    public static <T> List<T> find(View v, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    public static List<IosLikeListContainer> sections(Activity act) {
        return find(act.getWindow().getDecorView(), IosLikeListContainer.class);
    }

    /**
     * Collects the text of every TextView in the row in tree order; for example, a title and a
     * value label give [title, value].
     */
    public static List<String> texts(View row) {
        List<String> texts = new ArrayList<String>();
        for (TextView t : find(row, TextView.class)) {
            texts.add(t.getText().toString());
        }
        return texts;
    }

    /** The ids of a section's rows, in order. */
    public static List<String> rowIds(IosLikeListContainer section) {
        List<String> ids = new ArrayList<String>();
        ListAdapter adapter = section.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((SettingInfo) adapter.getItem(i)).getId());
        }
        return ids;
    }

    /** Taps the row whose id is the given text, as the list does on a touch. */
    public static void tap(IosLikeListContainer section, String id) {
        // indexOf returns the first matching id, so if two rows share an id, the earlier one is
        // tapped.
        int i = rowIds(section).indexOf(id);
        if (i < 0) {
            throw new AssertionError("no row " + id);
        }
        // Treats adapter position i as child index i, which lines up only while the list is
        // unscrolled. The position is also passed as the row id.
        section.getListView().performItemClick(section.getListView().getChildAt(i), i, i);
    }

    /** Draws the activity's window into target/screens/name (NATIVE graphics mode). */
    public static void screenshot(Activity act, String name) throws Exception {
        View root = act.getWindow().getDecorView();
        // Brings drawables to their end state so the snapshot does not catch a state-change
        // animation midway.
        root.jumpDrawablesToCurrentState();
        save(root, name);
    }

    /** Draws a view into target/screens/name. */
    public static void save(View view, String name) throws Exception {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The mkdirs result is not checked; if the directory cannot be made, the FileOutputStream
        // below throws instead.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

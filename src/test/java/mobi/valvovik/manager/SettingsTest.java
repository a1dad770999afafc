/*
 * Robolectric tests for extension matching, for a display choice and a saved link that outlive a
 * restart, for the crash report written by the default uncaught exception handler, and for the
 * analytics parameter maps. Each test begins from Host.setUp(true). The restart test relies on
 * state persisting across two Host.start() calls.
 */
package mobi.valvovik.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.analytics.AnalyticsHelper;
import mobi.valvovik.manager.utils.CreateLinkUtils;
import mobi.valvovik.manager.utils.ParamUtils;
import mobi.valvovik.manager.utils.StyleManagerUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp(true);
    }

    @Test
    public void extensionsAreMatchedEntryByEntryInAnyCase() {
        // Matching ignores case (JPG, Mp3) and compares whole list entries: cc is a doc but c is
        // not, and ja fails even though jar is an archive.
        assertTrue(StyleManagerUtils.isFileImage("JPG"));
        assertTrue(StyleManagerUtils.isFileDoc("cc"));
        assertFalse(StyleManagerUtils.isFileDoc("c"));
        assertTrue(StyleManagerUtils.isFileDoc("html"));
        assertTrue(StyleManagerUtils.isFileAudio("Mp3"));
        assertTrue(StyleManagerUtils.isFileVideo("mp4"));
        assertTrue(StyleManagerUtils.isFileArchive("JAR"));
        assertFalse(StyleManagerUtils.isFileArchive("ja"));
        assertTrue(StyleManagerUtils.isFileApk("APK"));
        assertFalse(StyleManagerUtils.isFileImage("bin"));
    }

    @Test
    public void displayChoiceAndSavedLinkSurviveARestart() {
        MainActivity activity = Host.start();
        Host.openVolume(activity);
        // Inflating the menu and handing its type_table item to onMenuItemClick takes the same
        // path as a user's pick, without showing a popup.
        PopupMenu menu = new PopupMenu(activity, activity.findViewById(R.id.icon_type_display));
        menu.inflate(R.menu.menu_type_display);
        activity.onMenuItemClick(menu.getMenu().findItem(R.id.type_table));
        String music = new File(Host.VOLUME, "Music").getPath();
        CreateLinkUtils.addMapCreatedLink("tunes", music);
        activity.finish();

        MainActivity restarted = Host.start();
        RecyclerView links = (RecyclerView) restarted.findViewById(R.id.list_created_link);
        assertEquals(View.VISIBLE, links.getVisibility());
        // The saved name tunes is shown uppercased, as TUNES, in the first link row.
        assertEquals("TUNES", Host.text(links.getChildAt(0), R.id.name_group));
        Host.openVolume(restarted);
        RecyclerView list = (RecyclerView) restarted.findViewById(R.id.list);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The table choice gives a GridLayoutManager whose rows carry no size_file view, so the
        // lookup yields null.
        assertEquals(null, list.getChildAt(0).findViewById(R.id.size_file));
    }

    @Test
    public void uncaughtExceptionLeavesAReport() {
        MainActivity activity = Host.start();
        // Calling the handler directly, instead of throwing, lets it write the report without
        // ending the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("broken on purpose"));
        File report = new File(activity.getFilesDir(), "crash_report.txt");
        assertTrue(report.exists());
    }

    @Test
    public void analyticsParamsCarryTheIdsAndTheirPlacementOrRequestType() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> expected = new HashMap<>();
        expected.put("aff", context.getString(R.string.aff_id));
        expected.put("pub", context.getString(R.string.user_id));
        expected.put("app", context.getString(R.string.user_id));
        expected.put("placement", "r_game");
        // HashMap equality ignores order but requires the exact key set: aff from aff_id, pub and
        // app both from user_id, and placement r_game.
        assertEquals(expected, AnalyticsHelper.constructParams(context, ParamUtils.getAdParams(context)));

        expected.remove("placement");
        // The app wall map keeps the same ids but carries request_type appwall in place of
        // placement.
        expected.put("request_type", "appwall");
        assertEquals(expected, AnalyticsHelper.constructParamsAppWall(context));
    }
}

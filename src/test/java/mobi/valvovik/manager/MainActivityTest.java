package mobi.valvovik.manager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.fragments.HomeFragment;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.utils.MemoryUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp(true);
    }

    @Test
    public void homeAndDrawerShowTheVolumeWithFreeAndTotalSize() {
        MainActivity activity = Host.start();
        String path = Host.VOLUME.getPath();
        // The expected text is built from the same MemoryUtils keys for Host.VOLUME, joined as
        // free, then " / ", then total, so the real byte counts don't matter to the test.
        String sizes = MemoryUtils.formatSizeApp(MemoryUtils.getMemoryKey(path, "FREE_SIZE")) + " / "
                + MemoryUtils.formatSizeApp(MemoryUtils.getMemoryKey(path, "TOTAL_SIZE"));

        RecyclerView drives = (RecyclerView) activity.findViewById(R.id.list_hard_recycler_view);
        // One adapter item means only Host.VOLUME is listed. getChildAt(0) needs the list to be
        // laid out by the time start returns, or it gives null.
        assertEquals(1, drives.getAdapter().getItemCount());
        View drive = drives.getChildAt(0);
        assertEquals("sdcard", Host.text(drive, R.id.hard_name_text_view));
        assertEquals(sizes, Host.text(drive, R.id.hard_size_text_view));

        // The drawer keeps one child view per volume in container_hard, and its first child must
        // show the same name and size text as the home row.
        View drawerItem = ((ViewGroup) activity.findViewById(R.id.container_hard)).getChildAt(0);
        assertEquals("sdcard", Host.text(drawerItem, R.id.name_hard));
        assertEquals(sizes, Host.text(drawerItem, R.id.size_hard));
        assertEquals(activity.getString(R.string.app_name), Host.text(activity.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void secondLaunchAsksForFullscreenAdAndThirdSendsConversion() {
        Host.start();
        // Launch counts carry across Host.start() calls within one test. Because logged() scans
        // every line captured so far, each assertFalse shows the event came from a later launch:
        // the preload from the second launch and the conversion from the third.
        assertFalse(logged("SDKManager", "preloadFullscreenAd"));
        Host.start();
        assertTrue(logged("SDKManager", "preloadFullscreenAd"));
        assertFalse(logged("ModernTracker", "CONVERSION"));
        Host.start();
        assertTrue(logged("ModernTracker", "CONVERSION"));
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void promoRowsOpenTheirVariantAndInstallOpensTheStore() {
        MainActivity activity = Host.start();
        // The three arrays are read by one index: button i must show titles[i], and its install
        // button must open urls[i].
        int[] buttons = {R.id.button_optimization, R.id.button_optimization_battery, R.id.button_optimization_music_play};
        int[] titles = {R.string.cleaner_advertising_label, R.string.battery_saver_block_message, R.string.music_play_block_message};
        String[] urls = {Constant.URL_MARKET_CLEANER, Constant.URL_MARKET_BATTERY, Constant.URL_MARKET_PLAY_MUSIC};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Host.idle();
            assertEquals(activity.getString(titles[i]), Host.text(activity.getWindow().getDecorView(), R.id.title));
            // Only the first variant, the cleaner, shows the size_cache view; for i of 1 and 2 it
            // must not be visible.
            assertEquals(i == 0, activity.findViewById(R.id.size_cache).getVisibility() == View.VISIBLE);
            activity.findViewById(R.id.install).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own install click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
            // Going back and idling returns to the home screen, so the next row button can be
            // clicked.
            activity.onBackPressed();
            Host.idle();
        }
    }

    @Test
    public void backOnHomeAsksToCloseAndOnlyExitFinishes() {
        MainActivity activity = Host.start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button dismisses the close dialog and keeps the activity open. The second
        // back press opens a fresh dialog, whose positive button finishes the activity.
        dialog.findViewById(R.id.button_negative).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bestAppsOpensTheAppWallWithItsLabel() {
        MainActivity activity = Host.start();
        activity.findViewById(R.id.item_best_app).performClick();
        assertEquals(activity.getString(R.string.item_label_best_app),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

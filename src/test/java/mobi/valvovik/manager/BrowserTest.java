/*
 * Exercises browsing of the sample volume. Each test starts from a freshly laid out volume opened
 * from the drawer, so the file list shows the volume root. BaseFragment's static file list and
 * current path hold the state the assertions read. The tests cover opening folders and files,
 * going back up and home, every sort and its reverse, pasting with name conflicts, and switching
 * between grid and list display.
 */
package mobi.valvovik.manager;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.fragments.HomeFragment;
import mobi.valvovik.manager.fragments.MemoryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Passing true wipes the volume, so files and modification times changed by earlier tests
        // do not leak in.
        Host.setUp(true);
        activity = Host.start();
        Host.openVolume(activity);
    }

    private Object shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void foldersOpenAndBackGoesUpThenHome() {
        assertTrue(shownFragment() instanceof MemoryFragment);
        // A viewId of 0 taps the row itself rather than a child such as the check box; a folder's
        // listing then starts with the "../" entry.
        Host.clickRow(activity, "Music", 0);
        assertEquals(Arrays.asList("../", "song.mp3"), Host.names());
        assertEquals(new File(Host.VOLUME, "Music").getPath(), Host.text(activity.getWindow().getDecorView(), R.id.current_path));

        Host.clickRow(activity, "song.mp3", 0);
        // Tapping a file starts no screen of this app; it starts an ACTION_VIEW intent, typed
        // audio/mpeg for song.mp3.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("audio/mpeg", intent.getType());

        Host.clickRow(activity, "../", 0);
        assertTrue(Host.names().contains("Music"));

        // A row that showed a thumbnail and now shows a folder waits for no image.
        ImageLoader.getInstance().pause();
        Host.clickRow(activity, "Pictures", 0);
        Host.clickRow(activity, "../", 0);
        ImageLoader.getInstance().resume();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) list.getChildAt(i).findViewById(R.id.icon)));
        }
        Host.clickRow(activity, "Music", 0);
        // The first back goes up one folder to the volume root, as the static pathCurrentStr
        // records; the second leaves the volume for the home screen.
        activity.onBackPressed();
        Host.idle();
        assertEquals(Host.VOLUME.getPath(), BaseFragment.pathCurrentStr);
        activity.onBackPressed();
        Host.idle();
        assertTrue(shownFragment() instanceof HomeFragment);
    }

    private void sort(int itemId) {
        // The popup is never shown; it only supplies real MenuItems carrying the sort ids, which
        // go straight to the activity's click handler.
        PopupMenu menu = new PopupMenu(activity, activity.findViewById(R.id.icon_func_sort));
        menu.inflate(R.menu.menu_sort);
        activity.onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void eachSortAndItsReverseKeepBackEntryAndFoldersFirst() {
        // Times of 3, 1 and 2 days after the epoch make the date order unambiguous: installer.apk,
        // archive.zip, data.bin ascending.
        long day = 24L * 60 * 60 * 1000;
        new File(Host.VOLUME, "data.bin").setLastModified(3 * day);
        new File(Host.VOLUME, "installer.apk").setLastModified(day);
        new File(Host.VOLUME, "archive.zip").setLastModified(2 * day);
        BaseFragment.reloadFile();
        List<String> folders = Arrays.asList("Documents", "Download", "Movies", "Music", "Pictures");

        // Root rows are "../" at 0, five folders at 1 to 5 and three files at 6 to 8, so each
        // block is checked on its own.
        sort(R.id.sort_name_asc);
        assertEquals("../", Host.names().get(0));
        assertEquals(folders, Host.names().subList(1, 6));
        assertEquals(Arrays.asList("archive.zip", "data.bin", "installer.apk"), Host.names().subList(6, 9));
        // Picking the same sort again reverses it within each block: Pictures now leads the
        // folders, yet "../" stays first and folders stay ahead of files.
        sort(R.id.sort_name_asc);
        assertEquals("../", Host.names().get(0));
        assertEquals("Pictures", Host.names().get(1));
        assertEquals(Arrays.asList("installer.apk", "data.bin", "archive.zip"), Host.names().subList(6, 9));

        // Sizes come from Host.setUp: data.bin 50, installer.apk 300, archive.zip 700 bytes.
        sort(R.id.sort_size_asc);
        assertEquals(Arrays.asList("data.bin", "installer.apk", "archive.zip"), Host.names().subList(6, 9));
        sort(R.id.sort_size_asc);
        assertEquals(Arrays.asList("archive.zip", "installer.apk", "data.bin"), Host.names().subList(6, 9));

        sort(R.id.sort_date_asc);
        assertEquals(Arrays.asList("installer.apk", "archive.zip", "data.bin"), Host.names().subList(6, 9));
        sort(R.id.sort_date_asc);
        assertEquals(Arrays.asList("data.bin", "archive.zip", "installer.apk"), Host.names().subList(6, 9));
        assertEquals("../", Host.names().get(0));
    }

    @Test
    public void pasteAsksOnANameConflictToSkipOrReplace() throws Exception {
        File documents = new File(Host.VOLUME, "Documents");
        // An older data.bin inside Documents gives the paste a name conflict; archive.zip has
        // none.
        FileUtils.write(new File(documents, "data.bin"), "old", StandardCharsets.UTF_8);
        Host.clickRow(activity, "data.bin", R.id.check);
        Host.clickRow(activity, "archive.zip", R.id.check);
        activity.findViewById(R.id.icon_function).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.list_function)).getChildAt(0).performClick();
        Host.clickRow(activity, "Documents", 0);

        activity.findViewById(R.id.past_buffer).performClick();
        // The paste finishes asynchronously, so the test polls for its question dialog instead of
        // idling once.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.past_no) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.past_no).performClick();
        Host.waitFor(() -> new File(documents, "archive.zip").exists() && Host.names().contains("archive.zip"));
        // Answering no skipped the conflicting data.bin, which still reads "old", while
        // archive.zip was copied anyway.
        assertEquals("old", FileUtils.readFileToString(new File(documents, "data.bin"), StandardCharsets.UTF_8));

        activity.findViewById(R.id.past_buffer).performClick();
        // The buffer is pasted again; now both files exist in Documents, so the question comes
        // twice and is answered yes each time.
        for (int asked = 0; asked < 2; asked++) {
            Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.past_yes) != null
                    && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.past_yes).performClick();
        }
        // A length of 50 bytes is that of the root data.bin, which shows it replaced the old one;
        // the copy leaves the source in place.
        Host.waitFor(() -> new File(documents, "data.bin").length() == 50);
        assertTrue(new File(Host.VOLUME, "data.bin").exists());
    }

    @Test
    public void tableDisplayIsAGridAndListDisplayAList() {
        PopupMenu menu = new PopupMenu(activity, activity.findViewById(R.id.icon_type_display));
        menu.inflate(R.menu.menu_type_display);
        activity.onMenuItemClick(menu.getMenu().findItem(R.id.type_table));
        Host.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Grid rows show no size field, while list rows do; child 1 is checked because child 0 is
        // the "../" entry.
        assertEquals(null, list.getChildAt(1).findViewById(R.id.size_file));
        activity.onMenuItemClick(menu.getMenu().findItem(R.id.type_list));
        Host.idle();
        // The exact class is compared because GridLayoutManager extends LinearLayoutManager, so
        // instanceof would also pass for the grid.
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
        assertTrue(list.getChildAt(1).findViewById(R.id.size_file) != null);
    }
}

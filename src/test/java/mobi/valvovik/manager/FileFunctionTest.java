/*
 * Tests the functions dialog on the volume root: copy, cut and paste through the paste bar,
 * delete, rename, new folder, new file and links shown on the home screen. Each test starts from a
 * fresh volume. Rows are checked through their check boxes, and a function is picked by its
 * position in the dialog's list. Name prompts are answered through the dialog's text field and
 * positive button. Results are read from disk and from BaseFragment's static file list and buffer.
 */
package mobi.valvovik.manager;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.fragments.HomeFragment;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.CreateLinkUtils;
import mobi.valvovik.manager.utils.FileManagerUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileFunctionTest {

    /**
     * These are the positions of the dialog items for a plain folder, where all seven are offered;
     * group and search lists lack the two create entries, so the indexes hold only here.
     */
    private static final int COPY = 0, CUT = 1, DELETE = 2, RENAME = 3, NEW_FOLDER = 4, NEW_FILE = 5, LINK = 6;

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp(true);
        activity = Host.start();
        Host.openVolume(activity);
    }

    private void function(int index) {
        activity.findViewById(R.id.icon_function).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.list_function)).getChildAt(index).performClick();
        Host.idle();
    }

    private static void answer(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rename_edit)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        Host.idle();
    }

    @Test
    public void cutMovesThroughThePasteBarAndCancelEmptiesTheBuffer() throws Exception {
        View pasteBar = activity.findViewById(R.id.layout_copy_func);
        Host.clickRow(activity, "data.bin", R.id.check);
        function(CUT);
        assertEquals(View.VISIBLE, pasteBar.getVisibility());
        Host.clickRow(activity, "Music", 0);
        activity.findViewById(R.id.past_buffer).performClick();
        // The move runs asynchronously, so the test polls until the pasted file shows in Music's
        // list.
        Host.waitFor(() -> Host.names().contains("data.bin"));
        assertFalse(new File(Host.VOLUME, "data.bin").exists());
        assertTrue(BaseFragment.bufferFileList.isEmpty());
        assertEquals(View.GONE, pasteBar.getVisibility());

        Host.clickRow(activity, "song.mp3", R.id.check);
        function(COPY);
        activity.findViewById(R.id.cancel_buffer).performClick();
        assertTrue(BaseFragment.bufferFileList.isEmpty());
        assertEquals(View.GONE, pasteBar.getVisibility());
    }

    @Test
    public void deleteRemovesTheCheckedFilesAndReloads() throws Exception {
        Host.clickRow(activity, "data.bin", R.id.check);
        Host.clickRow(activity, "installer.apk", R.id.check);
        function(DELETE);
        // Delete asks for confirmation first; the files go only after the positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        Host.waitFor(() -> !Host.names().contains("data.bin") && !Host.names().contains("installer.apk"));
        assertFalse(new File(Host.VOLUME, "data.bin").exists());
        assertFalse(new File(Host.VOLUME, "installer.apk").exists());
        assertTrue(Host.names().contains("archive.zip"));
    }

    @Test
    public void renameRenamesTheCheckedFile() {
        // A long press on a row opens the functions dialog directly for that row, with nothing
        // checked beforehand.
        Host.longPress(Host.row(activity, "Music"));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.list_function)).getChildAt(RENAME).performClick();
        answer("Songs");
        // Renaming a folder must leave the browser at the volume root, neither entering it nor
        // going up.
        assertEquals(Host.VOLUME.getPath(), BaseFragment.pathCurrentStr);
        assertTrue(new File(Host.VOLUME, "Songs").isDirectory());

        Host.clickRow(activity, "data.bin", R.id.check);
        function(RENAME);
        answer("renamed.txt");
        assertTrue(new File(Host.VOLUME, "renamed.txt").exists());
        assertTrue(Host.names().contains("renamed.txt"));
        assertFalse(Host.names().contains("data.bin"));

        // Positions in the file list match Host.names, so the index of "Songs" picks its TypeFile.
        TypeFile songs = BaseFragment.getFileList().get(Host.names().indexOf("Songs"));
        // Called directly, renameFile must also update the TypeFile in place, so its path and name
        // now point to Tunes.
        assertTrue(FileManagerUtils.renameFile(activity, songs, "Tunes"));
        assertEquals(new File(Host.VOLUME, "Tunes").getPath(), songs.getPath());
        assertEquals("Tunes", songs.getTotalName());
    }

    @Test
    public void newFolderAndFileAppearAndAnEmptyNameIsRefused() {
        function(NEW_FOLDER);
        answer("Projects");
        function(NEW_FILE);
        answer("todo.txt");
        assertTrue(new File(Host.VOLUME, "Projects").isDirectory());
        assertTrue(new File(Host.VOLUME, "todo.txt").isFile());
        assertTrue(Host.names().contains("Projects") && Host.names().contains("todo.txt"));

        // Counting the entries before and after shows that the refused empty name created nothing.
        int count = Host.VOLUME.list().length;
        function(NEW_FILE);
        answer("");
        assertEquals(activity.getString(R.string.name_not_valid), ShadowToast.getTextOfLatestToast());
        assertEquals(count, Host.VOLUME.list().length);
    }

    @Test
    public void aFunctionNeedingCheckedRowsWithNoneCheckedOnlyToasts() {
        function(RENAME);
        assertEquals(activity.getString(R.string.label_no_checked_files), ShadowToast.getTextOfLatestToast());
        // With no row checked, the rename prompt never opens, so the latest dialog is still the
        // functions dialog, which has no rename_edit.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.rename_edit));
    }

    @Test
    public void linkToAFolderOpensItRenamesAndDeletesFromHome() {
        Host.clickRow(activity, "Music", R.id.check);
        function(LINK);
        // The link is named Songs, and back then returns from the volume to the home screen, where
        // links are listed in capitals.
        answer("Songs");
        activity.onBackPressed();
        Host.idle();

        RecyclerView links = (RecyclerView) activity.findViewById(R.id.list_created_link);
        assertEquals(View.VISIBLE, links.getVisibility());
        assertEquals("SONGS", Host.text(links.getChildAt(0), R.id.name_group));
        links.getChildAt(0).performClick();
        Host.idle();
        assertEquals(new File(Host.VOLUME, "Music").getPath(), BaseFragment.pathCurrentStr);
        activity.onBackPressed();
        Host.idle();
        links = (RecyclerView) activity.findViewById(R.id.list_created_link);

        // The long press must keep the home screen shown, which is checked before the link menu is
        // used.
        Host.longPress(links.getChildAt(0));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        popupItem(R.id.rename_link);
        answer("Tunes");
        assertEquals("TUNES", Host.text(links.getChildAt(0), R.id.name_group));
        CreateLinkUtils.initMapCreatedLink();
        // The map is keyed by the linked folder's path and holds the name as typed, not in
        // capitals.
        assertEquals("Tunes", CreateLinkUtils.getMapCreatedLink().get(new File(Host.VOLUME, "Music").getPath()));

        links.getChildAt(0).performLongClick();
        popupItem(R.id.delete_link);
        Host.idle();
        // Deleting the only link hides the links list.
        assertEquals(View.GONE, links.getVisibility());
    }

    /**
     * Picks an item of the link's long-press menu; the adapter handles the menu itself.
     */
    private void popupItem(int itemId) {
        // As with the sort menu, this popup is never shown; it only supplies a MenuItem with the
        // wanted id for the adapter.
        RecyclerView links = (RecyclerView) activity.findViewById(R.id.list_created_link);
        PopupMenu popup = new PopupMenu(activity, links);
        popup.inflate(R.menu.menu_edit_link);
        ((PopupMenu.OnMenuItemClickListener) links.getAdapter()).onMenuItemClick(popup.getMenu().findItem(itemId));
        Host.idle();
    }
}

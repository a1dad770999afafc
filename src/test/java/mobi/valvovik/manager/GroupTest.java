/*
 * Tests the home screen's file groups and search. Every group is opened once from its drawer entry
 * and once from its home button, and must list exactly its sample files. The download entries open
 * the volume's Download folder, and search lists the files whose name matches. Group and search
 * lists offer a shorter functions dialog than a folder does. Each check ends with back, which must
 * return to the home screen.
 */
package mobi.valvovik.manager;

import android.support.v7.widget.SearchView;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.fragments.GroupTypeFileFragment;
import mobi.valvovik.manager.fragments.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp(true);
        activity = Host.start();
    }

    private static Set<String> names() {
        // A sorted set ignores row order and duplicates, so only which files are listed counts.
        return new TreeSet<>(Host.names());
    }

    private void assertShows(int entryId, int titleId, List<String> files) {
        activity.findViewById(entryId).performClick();
        Host.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GroupTypeFileFragment);
        assertEquals(activity.getString(titleId), Host.text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals(new TreeSet<>(files), names());
        backGoesHome();
    }

    private void backGoesHome() {
        activity.onBackPressed();
        Host.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void eachGroupFromDrawerAndHomeListsExactlyItsFiles() {
        // Each row holds the drawer entry id, the home button id and the title both must show; row
        // i goes with files.get(i).
        int[][] entries = {
                {R.id.item_group_image, R.id.image_group_btn, R.string.item_label_image},
                {R.id.item_group_audio, R.id.audio_group_btn, R.string.item_label_audio},
                {R.id.item_group_video, R.id.video_group_btn, R.string.item_label_video},
                {R.id.item_group_doc, R.id.doc_group_btn, R.string.item_label_doc},
                {R.id.item_group_archive, R.id.archive_group_btn, R.string.item_label_archive}};
        // The documents group holds readme.txt from Download alongside report.pdf, so a group
        // gathers files across folders.
        List<List<String>> files = Arrays.asList(
                Collections.singletonList("photo.png"),
                Collections.singletonList("song.mp3"),
                Collections.singletonList("clip.mp4"),
                Arrays.asList("report.pdf", "readme.txt"),
                Collections.singletonList("archive.zip"));
        for (int i = 0; i < entries.length; i++) {
            assertShows(entries[i][0], entries[i][2], files.get(i));
            assertShows(entries[i][1], entries[i][2], files.get(i));
        }
    }

    @Test
    public void searchListsTheFilesWhoseNameMatches() {
        activity.findViewById(R.id.icon_func_search).performClick();
        SearchView searchView = (SearchView) activity.findViewById(R.id.search_file);
        // The upper-case query EPO still finds report.pdf, so matching ignores case and looks
        // inside the name, not only at its start.
        searchView.setQuery("EPO", true);
        Host.idle();
        assertEquals(new TreeSet<>(Collections.singletonList("report.pdf")), names());
        // The query itself becomes the toolbar title.
        assertEquals("EPO", Host.text(activity.getWindow().getDecorView(), R.id.title));

        // A query matching nothing must empty the list rather than keep the previous results.
        searchView.setQuery("nothing like it", true);
        Host.idle();
        assertTrue(names().isEmpty());
    }

    @Test
    public void downloadsFromDrawerAndHomeListsTheVolumesDownloadFolder() {
        String download = new File(Host.VOLUME, "Download").getPath();
        for (int entryId : new int[]{R.id.item_group_download, R.id.download_group_btn}) {
            activity.findViewById(entryId).performClick();
            Host.idle();
            // Download opens as a folder, with a "../" entry and its path shown, not as a group.
            assertEquals(Arrays.asList("../", "readme.txt"), Host.names());
            assertEquals(download, Host.text(activity.getWindow().getDecorView(), R.id.current_path));
            backGoesHome();
        }
    }

    /**
     * The labels that the functions dialog of the shown list offers.
     */
    private List<String> functions() {
        activity.findViewById(R.id.icon_function).performClick();
        ViewGroup list = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.list_function);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(Host.text(list.getChildAt(i), R.id.name));
        }
        // Dismissing the dialog returns to the list so the next step starts from there.
        ShadowDialog.getLatestDialog().dismiss();
        return labels;
    }

    private List<String> labels(int... ids) {
        List<String> labels = new ArrayList<>();
        for (int id : ids) {
            labels.add(activity.getString(id));
        }
        return labels;
    }

    @Test
    public void groupAndSearchListsOfferNoNewFolderOrFileAndAFolderAllSeven() {
        // The order matters: the dialog lists the labels in this order, and FileFunctionTest's
        // item positions rely on it for folders.
        List<String> onAList = labels(R.string.label_func_copy, R.string.label_func_cut,
                R.string.label_func_delete, R.string.label_func_rename, R.string.label_func_create_link);
        activity.findViewById(R.id.item_group_image).performClick();
        Host.idle();
        assertEquals(onAList, functions());

        activity.findViewById(R.id.icon_func_search).performClick();
        ((SearchView) activity.findViewById(R.id.search_file)).setQuery("EPO", true);
        Host.idle();
        assertEquals(onAList, functions());

        // Opening the volume from the drawer replaces the search list with a folder, which offers
        // all seven functions.
        Host.openVolume(activity);
        assertEquals(labels(R.string.label_func_copy, R.string.label_func_cut, R.string.label_func_delete,
                R.string.label_func_rename, R.string.label_func_create_folder, R.string.label_func_create_file,
                R.string.label_func_create_link), functions());
    }
}

package mobi.valvovik.manager;

import android.support.v7.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        return new TreeSet<>(Host.names());
    }

    private void assertShows(int entryId, int titleId, List<String> files) {
        activity.findViewById(entryId).performClick();
        Host.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GroupTypeFileFragment);
        assertEquals(activity.getString(titleId), Host.text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals(new TreeSet<>(files), names());
        activity.onBackPressed();
        Host.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    @Test
    public void eachGroupFromDrawerAndHomeListsExactlyItsFiles() {
        int[][] entries = {
                {R.id.item_group_image, R.id.image_group_btn, R.string.item_label_image},
                {R.id.item_group_audio, R.id.audio_group_btn, R.string.item_label_audio},
                {R.id.item_group_video, R.id.video_group_btn, R.string.item_label_video},
                {R.id.item_group_doc, R.id.doc_group_btn, R.string.item_label_doc},
                {R.id.item_group_archive, R.id.archive_group_btn, R.string.item_label_archive}};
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
        searchView.setQuery("EPO", true);
        Host.idle();
        assertEquals(new TreeSet<>(Collections.singletonList("report.pdf")), names());
        assertEquals("EPO", Host.text(activity.getWindow().getDecorView(), R.id.title));

        searchView.setQuery("nothing like it", true);
        Host.idle();
        assertTrue(names().isEmpty());
    }
}

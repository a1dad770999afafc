/*
 * Robolectric tests of the storage analysis screens: the offline and online activities that the
 * home screen's analysis item starts, and MemoryAnalysisFragment hosted in MainActivity. Each test
 * compares the shown per-category sizes with the fixed figures below, formatted by
 * MemoryUtils.formatSizeApp. It also compares the chart's centre text with the free share of the
 * volume. setUp reads the total and free sizes from the test volume. The tests wait on view
 * visibility because the figures arrive after background work.
 */
package mobi.valvovik.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.activities.RecyclerAppallActivity;
import mobi.valvovik.manager.activities.RecyclerAppallOfflineActivity;
import mobi.valvovik.manager.fragments.MemoryAnalysisFragment;
import mobi.valvovik.manager.utils.MemoryUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /**
     * Byte counts each category is expected to show; they add up to 19800, which the 'other data'
     * checks subtract, along with the free space, from the total.
     */
    private static final long IMAGES = 3000, DOCS = 2100, AUDIO = 5000, VIDEO = 9000, ARCHIVES = 700;

    private MainActivity activity;
    private long total;
    private long free;

    @Before
    public void setUp() throws Exception {
        Host.setUp(true);
        activity = Host.start();
        total = MemoryUtils.getMemoryKey(Host.VOLUME.getPath(), "TOTAL_SIZE");
        free = MemoryUtils.getMemoryKey(Host.VOLUME.getPath(), "FREE_SIZE");
    }

    /**
     * Robolectric records the started intent without launching it, so each test builds the target
     * activity itself.
     */
    private Intent analysisIntent() {
        activity.findViewById(R.id.item_memory_analysis).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertFigures(View chartBlock, String prefix) {
        assertEquals(prefix + MemoryUtils.formatSizeApp(IMAGES), Host.text(chartBlock, R.id.size_images));
        assertEquals(prefix + MemoryUtils.formatSizeApp(DOCS), Host.text(chartBlock, R.id.size_doc));
        assertEquals(prefix + MemoryUtils.formatSizeApp(AUDIO), Host.text(chartBlock, R.id.size_music));
        assertEquals(prefix + MemoryUtils.formatSizeApp(VIDEO), Host.text(chartBlock, R.id.size_video));
        assertEquals(prefix + MemoryUtils.formatSizeApp(ARCHIVES), Host.text(chartBlock, R.id.size_archive));
        // Integer percentage of free space, truncated: a total of 100000 and free space of 40000
        // give '40%'.
        assertEquals(free * 100 / total + "%",
                ((PieChartView) chartBlock.findViewById(R.id.chart)).getPieChartData().getCenterText1());
    }

    @Test
    public void offlineScreenShowsTheAnalysedFigures() throws Exception {
        // With no active network, the click starts the offline screen.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = analysisIntent();
        assertEquals(RecyclerAppallOfflineActivity.class.getName(), intent.getComponent().getClassName());
        final Activity offline = Robolectric.buildActivity(RecyclerAppallOfflineActivity.class, intent).setup().get();
        Host.waitFor(() -> offline.findViewById(R.id.header_card).getVisibility() == View.VISIBLE);
        View root = offline.getWindow().getDecorView();
        assertFigures(root, " : ");
        // Other data is the used space minus all categories: total - free - 19800.
        assertEquals(" : " + MemoryUtils.formatSizeApp(total - free - IMAGES - DOCS - AUDIO - VIDEO - ARCHIVES),
                Host.text(root, R.id.size_data));
    }

    @Test
    public void onlineScreenShowsTheAnalysedFiguresOnceTheyArrive() throws Exception {
        Intent intent = analysisIntent();
        assertEquals(RecyclerAppallActivity.class.getName(), intent.getComponent().getClassName());
        final Activity online = Robolectric.buildActivity(RecyclerAppallActivity.class, intent).setup().get();
        Host.waitFor(() -> online.findViewById(R.id.loading_data).getVisibility() == View.GONE);
        assertEquals(View.GONE, online.findViewById(R.id.not_internet_connection_layout).getVisibility());
        RecyclerView list = (RecyclerView) online.findViewById(R.id.appwall_list);
        // Once loading is hidden, the figures sit in the list's first row.
        assertFigures(list.getChildAt(0), " : ");
    }

    private MemoryAnalysisFragment hostAnalysisFragment() {
        Bundle args = new Bundle();
        // The total goes under 'total_size_hards' and the free size under
        // 'KEY_TOTAL_SPACE_SIZE_HARDS', both as strings.
        args.putString("total_size_hards", "" + total);
        args.putString("KEY_TOTAL_SPACE_SIZE_HARDS", "" + free);
        MemoryAnalysisFragment fragment = new MemoryAnalysisFragment();
        activity.showManager(args, fragment);
        Host.idle();
        return fragment;
    }

    private void waitForChart() throws InterruptedException {
        // The progress bar may not exist yet, so it is null-checked before its visibility is read.
        Host.waitFor(() -> activity.findViewById(R.id.progressBar) != null
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void hostedAnalysisFragmentShowsTheSameSizes() throws Exception {
        MemoryAnalysisFragment fragment = hostAnalysisFragment();
        waitForChart();
        assertFigures(activity.findViewById(R.id.content_frame), "");

        // Its view made anew scans again, and the other data is counted once.
        total = 100000;
        free = 40000;
        fragment.getArguments().putString("total_size_hards", "" + total);
        fragment.getArguments().putString("KEY_TOTAL_SPACE_SIZE_HARDS", "" + free);
        // Detaching then attaching destroys and recreates the fragment's view, which must then
        // scan again with the changed arguments.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitForChart();
        assertFigures(activity.findViewById(R.id.content_frame), "");
        List<SliceValue> slices = ((PieChartView) activity.findViewById(R.id.chart)).getPieChartData().getValues();
        // With a total of 100000 and free space of 40000, the last slice must be exactly 40200 /
        // 100000 = 0.402; a larger value would mean the first scan's data was counted again.
        assertEquals((total - free - IMAGES - DOCS - AUDIO - VIDEO - ARCHIVES) / (total + 0.0f),
                slices.get(slices.size() - 1).getValue(), 0);
    }

    @Test
    public void analysisFragmentRemovedBeforeItsChartIsBuiltDrawsNothing() throws Exception {
        MemoryAnalysisFragment fragment = hostAnalysisFragment();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds until work is pending on the main looper, so the fragment is
        // removed after the background work has posted its result but before that result runs.
        while (shadowMainLooper().isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // commitNow removes the fragment at once; the posted work then runs against a fragment
        // that is no longer added, and the test fails if that throws.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        Host.idle();
        assertFalse(fragment.isAdded());
    }
}

/*
 * Shows a pie chart of how a drive's capacity divides between images, documents, audio, video,
 * archives, the size passed as the second argument, and whatever is left over. onCreateView reads
 * the two sizes from the arguments and starts a one-off background task. That task queries
 * MediaStore for each category and adds up the sizes of the files behind the DATA paths. When the
 * sums are ready, the task posts initView to the main thread, which builds seven slices as
 * fractions of the total and fills one text row per category. onDestroy cancels the task.
 */
package mobi.valvovik.manager.fragments;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.utils.CursorUtils;
import mobi.valvovik.manager.utils.MemoryUtils;

import org.apache.commons.io.FileUtils;

public class MemoryAnalysisFragment extends Fragment implements Constant {

    /**
     * Parsed from decimal strings in the fragment arguments; totalSizeHards is the divisor of
     * every slice and of the centre percentage.
     */
    private long     totalSizeHards      = 0;
    private long     totalSizeSpaceHards = 0;
    /**
     * Sum of all five category sizes, rebuilt by each scan; initView subtracts it to get the last
     * slice.
     */
    private long     totalSizeData       = 0;

    /**
     * Written by the background task and read by initView on the main thread.
     */
    private Long     sizeAudio           = 0L;
    private Long     sizeVideo           = 0L;
    private Long     sizeDoc             = 0L;
    private Long     sizeImage           = 0L;
    private Long     sizeArchive         = 0L;

    private View     rootView;
    private Runnable longRunningTask;
    /**
     * Kept so that onDestroy can cancel the scan.
     */
    private Future<?> longRunningTaskFuture;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.item_memory_analysis, null);

        // The scan starts before the sizes are parsed below. That is fine because initView reaches
        // the main thread through runOnUiThread, so it cannot run until this method has returned.
        dataMemoryAnalysis();

        totalSizeHards = Long.parseLong(getArguments().getString(KEY_TOTAL_SIZE_HARDS));
        totalSizeSpaceHards = Long.parseLong(getArguments().getString(KEY_TOTAL_SPACE_SIZE_HARDS));

        return rootView;
    }

    private void dataMemoryAnalysis() {
        // A new single-thread executor on each call; shutdown right after submit still lets the
        // submitted task run, then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        longRunningTask = new Runnable() {
            // Audio.Media.DATA is the shared MediaColumns.DATA column, so this one-column
            // projection also serves the video and image queries.
            private String typeMedia[] = new String[]{MediaStore.Audio.Media.DATA};

            // Sums the file sizes for the DATA paths in the cursor, walking directories
            // recursively. Rows whose path does not exist, or that throw, add nothing. A null
            // cursor gives 0. Every call also adds to totalSizeData, so run() must call it exactly
            // once per category, after clearing the total of an earlier scan.
            private long sizeFiles(Cursor cursor) {
                long size = 0;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        try {
                            File file = new File(cursor.getString(cursor
                                    .getColumnIndex(MediaStore.MediaColumns.DATA)));
                            if (file.exists()) {
                                if (file.isDirectory()) {
                                    size += FileUtils.sizeOfDirectory(file);
                                } else {
                                    size += FileUtils.sizeOf(file);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    cursor.close();
                }
                totalSizeData += size;

                return size;
            }

            @Override
            public void run() {
                totalSizeData = 0;
                Cursor cursorAudio = getActivity().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, typeMedia, null, null, null);
                sizeAudio = sizeFiles(cursorAudio);

                Cursor cursorVideo = getActivity().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, typeMedia, null, null, null);
                sizeVideo = sizeFiles(cursorVideo);

                // A null projection returns every column, including the DATA column that sizeFiles
                // reads; the selection string comes from CursorUtils, built on a LIKE prefix.
                Cursor cursorDoc = getActivity().getContentResolver().query(
                        MediaStore.Files.getContentUri("external"), null,
                        CursorUtils.requestBodyDoc(MediaStore.Files.FileColumns.DATA + " LIKE '%."), null, null);
                sizeDoc = sizeFiles(cursorDoc);

                Cursor cursorImage = getActivity().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, typeMedia, null, null, null);
                sizeImage = sizeFiles(cursorImage);

                // Same shape as the document query, but the LIKE prefix passed to CursorUtils has
                // no dot.
                Cursor cursorArchive = getActivity().getContentResolver().query(
                        MediaStore.Files.getContentUri("external"), null,
                        CursorUtils.requestBodyArchive(MediaStore.Files.FileColumns.DATA + " LIKE '%"), null, null);
                sizeArchive = sizeFiles(cursorArchive);

                // Views may only be touched on the main thread, so the chart is built there, while
                // the fragment is still added.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initView needs rootView and getResources, so it is skipped if the
                        // fragment was removed while the scan ran.
                        if (isAdded()) {
                            initView();
                        }
                    }
                });

                if (longRunningTask != null) {
                    longRunningTaskFuture.cancel(true);
                }
            }
        };

        longRunningTaskFuture = executor.submit(longRunningTask);
        executor.shutdown();
    }

    private void initView() {
        List<SliceValue> values = new ArrayList<SliceValue>();

        // The view with id progressBar is hidden once the sizes are known.
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);

        // Each slice is a float fraction of totalSizeHards: 2 GB of images on a 32 GB drive gives
        // 2 / 32 = 0.0625.
        SliceValue sliceValue = new SliceValue(sizeImage / (totalSizeHards + 0.0f),
                Color.parseColor("#FF7F50"));
        values.add(sliceValue);

        TextView textView = (TextView) rootView.findViewById(R.id.size_images);
        // MemoryUtils turns the byte count into display text for this category's row.
        textView.setText(MemoryUtils.formatSizeApp(sizeImage));

        sliceValue = new SliceValue(sizeDoc / (totalSizeHards + 0.0f), Color.parseColor("#A0522D"));
        values.add(sliceValue);

        textView = (TextView) rootView.findViewById(R.id.size_doc);
        textView.setText(MemoryUtils.formatSizeApp(sizeDoc));

        sliceValue = new SliceValue(sizeAudio / (totalSizeHards + 0.0f), Color.parseColor("#FFFF00"));
        values.add(sliceValue);

        textView = (TextView) rootView.findViewById(R.id.size_music);
        textView.setText(MemoryUtils.formatSizeApp(sizeAudio));

        sliceValue = new SliceValue(sizeVideo / (totalSizeHards + 0.0f), Color.parseColor("#00FF00"));
        values.add(sliceValue);

        textView = (TextView) rootView.findViewById(R.id.size_video);
        textView.setText(MemoryUtils.formatSizeApp(sizeVideo));

        sliceValue = new SliceValue(sizeArchive / (totalSizeHards + 0.0f), Color.parseColor("#20B2AA"));
        values.add(sliceValue);

        textView = (TextView) rootView.findViewById(R.id.size_archive);
        textView.setText(MemoryUtils.formatSizeApp(sizeArchive));

        // Sixth slice: the second argument size as a fraction of the total.
        sliceValue = new SliceValue(totalSizeSpaceHards / (totalSizeHards + 0.0f),
                Color.parseColor("#AFEEEE"));
        values.add(sliceValue);
        // The part not covered by the sixth slice or the five categories: a 32 GB total with 10 GB
        // in the sixth slice and 5 GB of category files gives 17 GB.
        Long sizeSystem = totalSizeHards - totalSizeSpaceHards - totalSizeData;

        sliceValue = new SliceValue(sizeSystem / (totalSizeHards + 0.0f), Color.parseColor("#6959CD"));
        values.add(sliceValue);

        PieChartView chart = (PieChartView) rootView.findViewById(R.id.chart);

        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);

        data.setHasCenterCircle(true);
        // This is long integer division, so 10 of 32 GB gives 1000 / 32 = 31 and the text "31%". A
        // zero total throws ArithmeticException here, while the float divisions above give NaN or
        // infinity instead.
        data.setCenterText1(100 * totalSizeSpaceHards / totalSizeHards + "%");

        data.setCenterText1Color(Color.parseColor("#FFFFFF"));

        // The dimension is read in pixels and converted to sp with the scaled density before it is
        // used as a font size.
        data.setCenterText1FontSize(ChartUtils.px2sp(
                getResources().getDisplayMetrics().scaledDensity, (int) getResources()
                        .getDimension(R.dimen.pie_chart_text1_size)));

        chart.setPieChartData(data);

        chart.setChartRotationEnabled(false);
    }

    @Override
    public void onDestroy() {
        // cancel(true) stops a scan that has not yet started from running and sets the interrupt
        // flag on one that is in progress.
        if (longRunningTask != null) {
            longRunningTaskFuture.cancel(true);
        }
        super.onDestroy();
    }

}

/*
 * Offline screen that draws a pie chart of storage use. onCreate hides the header card, shows a
 * progress indicator, reads the total and free sizes from intent extras (defaults 10 and 1) and
 * starts MemoryUtils loading. initDataAnalysis then swaps the indicator for the header. It adds
 * one slice and legend entry per file category, a slice for free space and one for the remainder,
 * and puts the free-space percentage in the chart centre. Colours come from per-theme arrays
 * indexed by the saved theme number.
 */
package mobi.valvovik.manager.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.MemoryUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class RecyclerAppallOfflineActivity extends AppCompatActivity implements Constant, ConstantStyle{
    private long totalSizeHards = 10;
    private long totalSizeSpaceHards = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_offline_appwall);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.appwal_appbar_color));
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.header_card).setVisibility(View.GONE);
        // The indicator stays visible until initDataAnalysis replaces it with the header card.
        findViewById(R.id.ctrlActivityIndicator).setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            String strTotalSizeHard = getIntent().getStringExtra(
                    KEY_TOTAL_SIZE_HARDS);
            if (strTotalSizeHard != null
                    && !TextUtils.isEmpty(strTotalSizeHard)) {
                totalSizeHards = Long.parseLong(strTotalSizeHard);
            }
            String strTotalSizeSpaceHards = getIntent().getStringExtra(
                    KEY_TOTAL_SPACE_SIZE_HARDS);
            if (strTotalSizeSpaceHards != null
                    && !TextUtils.isEmpty(strTotalSizeSpaceHards)) {
                totalSizeSpaceHards = Long.parseLong(strTotalSizeSpaceHards);
            }
        }

        MemoryUtils.loadMemoryAnalysisData(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-up arrow, acts as Back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void initDataAnalysis(Long totalSizeData, Long sizeAudio,
                                 Long sizeVideo, Long sizeDoc, Long sizeImage, Long sizeArchive) {
        findViewById(R.id.header_card).setVisibility(View.VISIBLE);
        findViewById(R.id.ctrlActivityIndicator).setVisibility(View.GONE);

        List<SliceValue> values = new ArrayList<SliceValue>();
        // Picks the colour set for the current theme from each COLOR_ array; the same resource
        // serves as both the slice colour and the legend drawable.
        int numberTheme=SharedPreferencesFile.getNumberThemeApp();
        // Adding 0f makes the division floating-point, so each slice is a fraction of the total:
        // 2,000,000,000 image bytes of a 16,000,000,000 total give 0.125. A null argument throws
        // when it is unboxed.
        values.add(new SliceValue(sizeImage / (totalSizeHards + 0f),
                getResources().getColor(COLOR_IMAGE[numberTheme])));
        ((TextView) findViewById(R.id.size_images)).setText(" : " + MemoryUtils.formatSizeApp(sizeImage));
        ((CircleImageView) findViewById(R.id.color_image)).setImageDrawable(getResources().getDrawable(COLOR_IMAGE[numberTheme]));

        values.add(new SliceValue(sizeDoc / (totalSizeHards + 0f),
                getResources().getColor(COLOR_DOC[numberTheme])));
        ((TextView) findViewById(R.id.size_doc)).setText(" : " + MemoryUtils.formatSizeApp(sizeDoc));
        ((CircleImageView) findViewById(R.id.color_doc)).setImageDrawable(getResources().getDrawable(COLOR_DOC[numberTheme]));


        values.add(new SliceValue(sizeAudio / (totalSizeHards + 0f),
                getResources().getColor(COLOR_AUDIO[numberTheme])));
        ((TextView) findViewById(R.id.size_music)).setText(" : " + MemoryUtils.formatSizeApp(sizeAudio));
        ((CircleImageView) findViewById(R.id.color_audio)).setImageDrawable(getResources().getDrawable(COLOR_AUDIO[numberTheme]));

        values.add(new SliceValue(sizeVideo / (totalSizeHards + 0f),
                getResources().getColor(COLOR_VIDEO[numberTheme])));

        ((TextView) findViewById(R.id.size_video)).setText(" : " + MemoryUtils.formatSizeApp(sizeVideo));
        ((CircleImageView) findViewById(R.id.color_video)).setImageDrawable(getResources().getDrawable(COLOR_VIDEO[numberTheme]));

        values.add(new SliceValue(sizeArchive / (totalSizeHards + 0f),
                getResources().getColor(COLOR_ARCHIVE[numberTheme])));
        ((TextView) findViewById(R.id.size_archive)).setText(" : " + MemoryUtils.formatSizeApp(sizeArchive));
        ((CircleImageView) findViewById(R.id.color_archive)).setImageDrawable(getResources().getDrawable(COLOR_ARCHIVE[numberTheme]));
        // Free space gets a fixed colour that does not change with the theme.
        values.add(new SliceValue(totalSizeSpaceHards / (totalSizeHards + 0f), Color
                .parseColor("#324d7c")));
        // This is whatever is neither free nor counted in totalSizeData: a 16 GB total with 6 GB
        // free and 7 GB of data leaves 3 GB, shown under size_data.
        Long size = totalSizeHards - totalSizeSpaceHards - totalSizeData;
        ((TextView) findViewById(R.id.size_data)).setText(" : " + MemoryUtils.formatSizeApp(size));
        ((CircleImageView) findViewById(R.id.color_data)).setImageDrawable(getResources().getDrawable(COLOR_APK[numberTheme]));
        values.add(new SliceValue(size / (totalSizeHards + 0f),
                getResources().getColor(COLOR_APK[numberTheme])));
        PieChartView chart = (PieChartView) findViewById(R.id.chart);
        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(true);
        // Long division truncates: 6 GB free of 16 GB gives 600 / 16 = 37, shown as 37%. A total
        // of 0 throws ArithmeticException here, while the float divisions above give NaN or
        // infinity.
        data.setCenterText1((totalSizeSpaceHards * 100) / totalSizeHards + "%");
        data.setCenterText1Color(Color.parseColor("#FFFFFF"));
        // getDimension returns pixels, which px2sp converts to sp using the scaled density.
        data.setCenterText1FontSize(ChartUtils.px2sp(
                getResources().getDisplayMetrics().scaledDensity,
                (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        chart.setPieChartData(data);
        // Keeps the chart fixed instead of letting it rotate under touch.
        chart.setChartRotationEnabled(false);

    }
}

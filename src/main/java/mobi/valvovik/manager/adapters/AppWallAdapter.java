/*
 * Adds a memory analysis row in front of the rows built by RecyclerViewFooterAdapterImpl.
 * getItemViewType gives position 0 view type 2, which onCreateViewHolder builds itself as a pie
 * chart with a size legend. Position 1 gets type 3, which, like every other type, is passed to the
 * superclass. The chart reads the eight size fields only when its row is created, so
 * setAnalysisData stores new values and attaches the adapter again to rebuild that row. Each slice
 * is one size divided by totalSizeHards.
 */
package mobi.valvovik.manager.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.appwall.utils.AppwallItem;
import com.inappertising.ads.appwall.utils.AppwallListener;
import com.inappertising.ads.appwall.utils.RecyclerViewFooterAdapterImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.MemoryUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class AppWallAdapter extends RecyclerViewFooterAdapterImpl implements DialogInterface.OnDismissListener, ConstantStyle {

    /**
     * These are the defaults until setAnalysisData runs. With a total of 10 and each category at
     * 1, every category slice and the totalSizeSpaceHards slice is 1 / 10 = 0.1. The remaining
     * slice is (10 - 1 - 0) / 10 = 0.9, and the centre reads 10%. totalSizeHards must stay
     * non-zero, because the centre text divides by it as a long.
     */
    private Long totalSizeHards = 10L;
    private Long totalSizeSpaceHards = 1L;
    private Long totalSizeData = 0L;
    private Long sizeAudio = 1L;
    private Long sizeVideo = 1L;
    private Long sizeDoc = 1L;
    private Long sizeImage = 1L;
    private Long sizeArchive = 1L;

    /**
     * Kept so that setAnalysisData can attach this adapter to the list again.
     */
    private RecyclerView recyclerView;
    /**
     * Supplies the colours, drawables and dimension used by the chart row.
     */
    private Context context;

    public AppWallAdapter(Context context, RecyclerView recyclerView, List<AppwallItem> dataSet, AppwallListener appwallListener, AdParameters adParameters, boolean isInfinite, boolean isNeedBigOffer, String incentTitle, boolean isIncent) {
        super(recyclerView, dataSet, appwallListener, adParameters, isInfinite, isNeedBigOffer, incentTitle, isIncent);
        this.recyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * The chart is filled in onCreateViewHolder, not on bind, so the adapter is attached again:
     * that drops the old holders and the chart row is created anew with these values. No argument
     * may be null, since the arithmetic unboxes every one of them.
     */
    public void setAnalysisData(Long totalSizeHards, Long totalSizeSpaceHards, Long totalSizeData, Long sizeAudio,
                                Long sizeVideo, Long sizeDoc, Long sizeImage, Long sizeArchive) {
        this.totalSizeHards = totalSizeHards;
        this.totalSizeSpaceHards = totalSizeSpaceHards;
        this.totalSizeData = totalSizeData;
        this.sizeAudio = sizeAudio;
        this.sizeVideo = sizeVideo;
        this.sizeDoc = sizeDoc;
        this.sizeImage = sizeImage;
        this.sizeArchive = sizeArchive;
        recyclerView.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only position 0 maps to type 2 here. Its values are fixed when the row is created and
        // are not refreshed on bind.
        if (viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memory_analysis, parent, false);
            List<SliceValue> values = new ArrayList<>();
            // The theme index selects the entry in every COLOR_* array, so it must lie within
            // those arrays.
            int numberTheme = SharedPreferencesFile.getNumberThemeApp();

            // Each category adds three things: a slice of size / totalSizeHards in its theme
            // colour, a legend text and a swatch in the same colour. The float cast avoids long
            // division, which would make any slice smaller than the total 0. For example, 2 of 8
            // gives 0.25 here but 0 without the cast.
            values.add(new SliceValue(sizeImage / (float) totalSizeHards, context.getResources().getColor(COLOR_IMAGE[numberTheme])));
            ((TextView) view.findViewById(R.id.size_images)).setText(" : " + MemoryUtils.formatSizeApp(sizeImage));
            ((CircleImageView) view.findViewById(R.id.color_image)).
                    setImageDrawable(context.getResources().getDrawable(COLOR_IMAGE[numberTheme]));

            values.add(new SliceValue(sizeDoc / (float) totalSizeHards, context.getResources().getColor(COLOR_DOC[numberTheme])));
            ((TextView) view.findViewById(R.id.size_doc)).setText(" : " + MemoryUtils.formatSizeApp(sizeDoc));
            ((CircleImageView) view.findViewById(R.id.color_doc)).
                    setImageDrawable(context.getResources().getDrawable(COLOR_DOC[numberTheme]));

            values.add(new SliceValue(sizeAudio / (float) totalSizeHards, context.getResources().getColor(COLOR_AUDIO[numberTheme])));
            ((TextView) view.findViewById(R.id.size_music)).setText(" : " + MemoryUtils.formatSizeApp(sizeAudio));
            ((CircleImageView) view.findViewById(R.id.color_audio)).
                    setImageDrawable(context.getResources().getDrawable(COLOR_AUDIO[numberTheme]));

            values.add(new SliceValue(sizeVideo / (float) totalSizeHards, context.getResources().getColor(COLOR_VIDEO[numberTheme])));
            ((TextView) view.findViewById(R.id.size_video)).setText(" : " + MemoryUtils.formatSizeApp(sizeVideo));
            ((CircleImageView) view.findViewById(R.id.color_video)).
                    setImageDrawable(context.getResources().getDrawable(COLOR_VIDEO[numberTheme]));

            values.add(new SliceValue(sizeArchive / (float) totalSizeHards, context.getResources().getColor(COLOR_ARCHIVE[numberTheme])));
            ((TextView) view.findViewById(R.id.size_archive)).setText(" : " + MemoryUtils.formatSizeApp(sizeArchive));
            ((CircleImageView) view.findViewById(R.id.color_archive)).
                    setImageDrawable(context.getResources().getDrawable(COLOR_ARCHIVE[numberTheme]));

            // The totalSizeSpaceHards slice uses a fixed colour that does not follow the theme.
            values.add(new SliceValue(totalSizeSpaceHards / (float) totalSizeHards, Color.parseColor("#324d7c")));
            // The last slice is what is left of the total after totalSizeSpaceHards and
            // totalSizeData. Total 64, space 20 and data 30 give 14, which is shown in the legend
            // and drawn as 14 / 64, about 0.22.
            Long size = (totalSizeHards - totalSizeSpaceHards - totalSizeData);
            ((TextView) view.findViewById(R.id.size_data)).setText(" : " + MemoryUtils.formatSizeApp(size));
            ((CircleImageView) view.findViewById(R.id.color_data)).
                    setImageDrawable(context.getResources().getDrawable(COLOR_APK[numberTheme]));
            values.add(new SliceValue(size / (float) totalSizeHards, context.getResources().getColor(COLOR_APK[numberTheme])));

            PieChartView chart = (PieChartView) view.findViewById(R.id.chart);
            PieChartData data = new PieChartData(values);
            // Slice labels stay off; the legend views carry the sizes and the centre circle
            // carries the percentage.
            data.setHasLabels(false);
            data.setHasLabelsOnlyForSelected(false);
            data.setHasLabelsOutside(false);
            data.setHasCenterCircle(true);
            // This is long arithmetic, so the percentage is truncated: 100 * 20 / 64 = 2000 / 64 =
            // 31, shown as 31%. Multiplying first keeps digits that dividing first would lose. A
            // totalSizeHards of 0 throws ArithmeticException here.
            data.setCenterText1((100 * (totalSizeSpaceHards) / totalSizeHards) + "%");
            data.setCenterText1Color(Color.parseColor("#FFFFFF"));
            // The pixel dimension is converted to sp with the scaled density before it is used as
            // the centre font size.
            data.setCenterText1FontSize(ChartUtils.px2sp(context.getResources().getDisplayMetrics().scaledDensity,
                    (int) context.getResources().getDimension(R.dimen.pie_chart_text1_size)));
            chart.setPieChartData(data);
            // Keeps the chart from turning under touch.
            chart.setChartRotationEnabled(false);

            // RecyclerView.ViewHolder is abstract, so an anonymous subclass wraps the chart view.
            // It needs no fields, since nothing is bound to it later.
            holder = new RecyclerView.ViewHolder(view) {
                @Override
                public String toString() {
                    return "";
                }
            };

        } else {
            // Type 3 and every other type except 2 are built by the superclass.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first two positions are fixed here; every later position keeps the type the
        // superclass reports.
        if (position == 0) {
            return 2;
        } else if (position == 1) {
            return 3;
        } else {
            return super.getItemViewType(position);
        }
    }
}

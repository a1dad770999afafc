/*
 * App-wall screen whose adapter also shows a storage breakdown. onCreate reads the total and free
 * sizes from intent extras and keeps defaults of 10 and 1 when an extra is missing or empty.
 * fetchAdapter builds or reuses an AppWallAdapter, starts MemoryUtils loading and sets bit 8 of
 * the adapter's sync_for_load mask. initDataAnalysis hands the sizes to that adapter and calls
 * loadCallback, which hides the loading views only when the mask reads exactly 0b1011.
 */
package mobi.valvovik.manager.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.inappertising.ads.activities.RecyclerAppwallActivity;
import com.inappertising.ads.appwall.utils.AppwallAnalyticsHelper;
import com.inappertising.ads.appwall.utils.AppwallItem;
import com.inappertising.ads.appwall.utils.RecyclerViewFooterAdapterImpl;

import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.adapters.AppWallAdapter;
import mobi.valvovik.manager.interfaces.Constant;
import mobi.valvovik.manager.utils.MemoryUtils;

public class RecyclerAppallActivity extends RecyclerAppwallActivity implements
        Constant {

    private AppWallAdapter appWallAdapter;
    private long totalSizeHards = 10;
    private long totalSizeSpaceHards = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String strTotalSizeHard = getIntent().getStringExtra(
                    KEY_TOTAL_SIZE_HARDS);
            if (strTotalSizeHard != null
                    && !TextUtils.isEmpty(strTotalSizeHard)) {
                // Long.parseLong throws NumberFormatException for text that is not a whole number.
                totalSizeHards = Long.parseLong(strTotalSizeHard);
            }
            String strTotalSizeSpaceHards = getIntent().getStringExtra(
                    KEY_TOTAL_SPACE_SIZE_HARDS);
            if (strTotalSizeSpaceHards != null
                    && !TextUtils.isEmpty(strTotalSizeSpaceHards)) {
                totalSizeSpaceHards = Long.parseLong(strTotalSizeSpaceHards);
            }
        }
    }

    @Override
    protected RecyclerViewFooterAdapterImpl fetchAdapter(
            RecyclerView mRecyclerView, List<AppwallItem> appwallItemList,
            boolean isInfinite, boolean isNeedBigOffer,
            String incentButtonTitle, boolean isDopContent) {
        boolean isIncent = false;

        // A new adapter is built for a fresh load or when none exists yet; a follow-up load
        // (isDopContent true) reuses the existing one, keeping its state.
        if (!isDopContent || appWallAdapter == null)
            appWallAdapter = new AppWallAdapter(this, mRecyclerView, appwallItemList,
                    this, AppwallAnalyticsHelper.get().fetchAdParameters(
                            getApplicationContext(), "or_game", isIncent),
                    isInfinite, isNeedBigOffer, incentButtonTitle, isIncent);
        MemoryUtils.loadMemoryAnalysisData(this);
        // Bit 8 marks that this method has run; the low bits 0b0011 are not set anywhere in this
        // class.
        appWallAdapter.sync_for_load |= 8;
        return appWallAdapter;
    }

    public void loadCallback() {
        // Example: a mask of 0b1011 hides both views, while a mask of 0b1000 fails the test and
        // the XOR below clears bit 8, leaving 0b0000.
        if (appWallAdapter.sync_for_load == 0b1011) {
            findViewById(R.id.loading_data).setVisibility(View.GONE);
            findViewById(R.id.not_internet_connection_layout).setVisibility(
                    View.GONE);
        } else
            appWallAdapter.sync_for_load ^= 8;
    }

    public void initDataAnalysis(Long totalSizeData, Long sizeAudio,
                                 Long sizeVideo, Long sizeDoc, Long sizeImage, Long sizeArchive) {
        // Needs appWallAdapter to be non-null, so this must run after fetchAdapter.
        appWallAdapter.setAnalysisData(totalSizeHards, totalSizeSpaceHards,
                totalSizeData, sizeAudio, sizeVideo, sizeDoc, sizeImage,
                sizeArchive);
        loadCallback();
    }
}

package mobi.valvovik.manager.utils;

import android.app.Activity;
import android.content.Context;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.models.InterstitialAd;

import java.lang.ref.WeakReference;

public class HelperFullScreen {

    private static Interstitial.InterstitialListener interstitialListener = null;
    private static WeakReference<Activity> currentActivity;
    public static boolean isFullScreen;

    /**
     * Registers the interstitial listener once per process. After that, each call preloads a
     * fullscreen ad while isFullScreen is false. The listener shows the ad on the latest context
     * passed, which must be an Activity, unless it is finishing or gone.
     */
    public static void initFullScreen(final Context context) {
        currentActivity = new WeakReference<>((Activity) context);
        if (interstitialListener == null) {
            isFullScreen = false;
            interstitialListener = new Interstitial.InterstitialListener() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {

                }

                @Override
                public void onAdLoadFailed(Interstitial.ErrorCode errorCode) {
                    // Failures clear the flag, so the next initFullScreen call preloads again.
                    isFullScreen = false;
                }

                @Override
                public void onAdReady(InterstitialAd interstitialAd) {
                    // Shows the ad as soon as it is ready, on the Activity of the latest call.
                    Activity activity = currentActivity.get();
                    if (activity != null && !activity.isFinishing()) {
                        SDKManager.get().showFullscreenAd(activity);
                    }
                }

                @Override
                public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
                    isFullScreen = false;
                }

                @Override
                public void onDismiss(InterstitialAd interstitialAd) {
                }


                @Override
                public void onAdClick(InterstitialAd interstitialAd) {
                }
            };
            AdParameters interstitialParams = AdParametersBuilder.createTypicalBuilder(context.getApplicationContext())
                    .setPlacementKey("ir_game").build();
            Interstitial.get(context, interstitialParams)
                    .setListener(interstitialListener);
        }

        if (!isFullScreen) {
            SDKManager.get().preloadFullscreenAd((Activity) context);
        }
    }
}

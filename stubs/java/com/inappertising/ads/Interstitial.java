// Stand-in for the ad SDK's Interstitial: no network, no ads. It only keeps the latest
// instance and its listener so SDKManager can report failed loads.
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

public class Interstitial {

    public enum ErrorCode {
        NO_FILL, NETWORK_ERROR
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd interstitialAd);

        void onAdLoadFailed(ErrorCode errorCode);

        void onAdReady(InterstitialAd interstitialAd);

        void onAdReadyFailed(ErrorCode errorCode);

        void onDismiss(InterstitialAd interstitialAd);

        void onAdClick(InterstitialAd interstitialAd);
    }

    private static Interstitial current;

    private InterstitialListener listener;

    private Interstitial() {
    }

    public static synchronized Interstitial get(Context context, AdParameters params) {
        current = new Interstitial();
        return current;
    }

    static synchronized Interstitial current() {
        return current;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    InterstitialListener getListener() {
        return listener;
    }
}

// Stand-in for the ad SDK's SDKManager: no network, no ads. The app wall is a plain
// "No offers" dialog and fullscreen ad preloads always fail with NO_FILL.
package com.inappertising.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public final class SDKManager {

    private static final String TAG = "SDKManager";
    private static SDKManager instance;

    private SDKManager() {
    }

    public static synchronized SDKManager get() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void showAppWall(Activity activity, boolean b, String title, boolean b2) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.stub_no_offers)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Reports a failed load to the listener of the latest Interstitial, if any. */
    public void preloadFullscreenAd(Activity activity) {
        Log.i(TAG, "preloadFullscreenAd");
        Interstitial interstitial = Interstitial.current();
        if (interstitial != null && interstitial.getListener() != null) {
            interstitial.getListener().onAdLoadFailed(Interstitial.ErrorCode.NO_FILL);
        }
    }

    public void showFullscreenAd(Activity activity) {
        // Nothing to show.
    }
}

// Stand-in for the ad SDK's AppwallAnalyticsHelper: no network; builds parameters for a placement.
package com.inappertising.ads.appwall.utils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;

public class AppwallAnalyticsHelper {

    private static AppwallAnalyticsHelper instance;

    private AppwallAnalyticsHelper() {
    }

    public static synchronized AppwallAnalyticsHelper get() {
        if (instance == null) {
            instance = new AppwallAnalyticsHelper();
        }
        return instance;
    }

    public AdParameters fetchAdParameters(Context context, String placementKey, boolean isIncent) {
        return AdParametersBuilder.createTypicalBuilder(context)
                .setPlacementKey(placementKey)
                .build();
    }
}

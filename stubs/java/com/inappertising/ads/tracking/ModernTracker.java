// Stand-in for the ad SDK's ModernTracker: no network; events are only logged.
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ModernTracker {

    public enum TrackEvent {
        CONVERSION
    }

    private static ModernTracker instance;

    private ModernTracker() {
    }

    public static synchronized ModernTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ModernTracker();
        }
        return instance;
    }

    public void sendEvent(TrackEvent event, Map<String, String> params) {
        Log.i("ModernTracker", event + " " + params);
    }
}

/*
 * Builds fresh string maps of request parameters from string resources: an affiliate id, plus one
 * user id stored under both "pub" and "app". One variant adds the ad placement key and another
 * marks the request as an app wall. Each call returns a new HashMap that the caller may extend.
 */
package mobi.valvovik.manager.analytics;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;

import java.util.HashMap;
import java.util.Map;

import mobi.valvovik.manager.R;

public class AnalyticsHelper {

    /**
     * Starts from the base map and adds the placement, so all three base keys are always present.
     */
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        Map<String, String> result = constructParams(context);
        result.put("placement", adParams.getPlacementKey());
        return result;
    }

    public static Map<String, String> constructParams(Context context) {
        HashMap<String, String> result = new HashMap<>();
        result.put("aff", context.getString(R.string.aff_id));
        result.put("pub", context.getString(R.string.user_id));
        result.put("app", context.getString(R.string.user_id));

        return result;
    }

    public static Map<String, String> constructParamsAppWall(Context context) {
        HashMap<String, String> result = new HashMap<>();
        result.put("aff", context.getString(R.string.aff_id));
        result.put("pub", context.getString(R.string.user_id));
        result.put("app", context.getString(R.string.user_id));
        result.put("request_type", "appwall");

        return result;
    }
}

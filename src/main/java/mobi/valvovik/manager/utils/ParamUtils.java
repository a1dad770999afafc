/*
 * Builds banner ad parameters from string resources for the app, affiliate, publisher and market
 * keys, with a fixed placement key, smart banner size and scaling to fit.
 */
package mobi.valvovik.manager.utils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

import mobi.valvovik.manager.R;

public class ParamUtils {

    public static AdParameters getAdParams(Context context) {
        // The same user_id resource serves as both the app key and the publisher id.
        AdParametersBuilder adParametersBuilder = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.user_id))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER);
        return adParametersBuilder.build();
    }
}

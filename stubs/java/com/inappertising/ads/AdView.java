// Stand-in for the ad SDK's banner AdView: no network, no ads; an empty zero-height strip.
package com.inappertising.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inappertising.ads.ad.AdParameters;

public class AdView extends FrameLayout {

    public AdView(Context context, AdParameters params) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }
}

// Stand-in for the ad SDK's AdParametersBuilder: no network, no ads; collects values for AdParameters.
package com.inappertising.ads.ad;

import android.content.Context;

public class AdParametersBuilder {

    private String appKey;
    private String affId;
    private String placementKey;
    private String publisherId;
    private String market;
    private boolean scaleToFit;
    private AdSize size;

    public AdParametersBuilder() {
    }

    public static AdParametersBuilder createTypicalBuilder(Context context) {
        return new AdParametersBuilder();
    }

    public AdParametersBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AdParametersBuilder setAffId(String affId) {
        this.affId = affId;
        return this;
    }

    public AdParametersBuilder setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
        return this;
    }

    public AdParametersBuilder setPublisherId(String publisherId) {
        this.publisherId = publisherId;
        return this;
    }

    public AdParametersBuilder setMarket(String market) {
        this.market = market;
        return this;
    }

    public AdParametersBuilder setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
        return this;
    }

    public AdParametersBuilder setSize(AdSize size) {
        this.size = size;
        return this;
    }

    public AdParameters build() {
        return new AdParameters(appKey, affId, placementKey, publisherId, market, scaleToFit, size);
    }
}

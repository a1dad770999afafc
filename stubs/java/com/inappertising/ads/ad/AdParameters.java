// Stand-in for the ad SDK's AdParameters: no network, no ads; holds what the builder was given.
package com.inappertising.ads.ad;

public class AdParameters {

    final String appKey;
    final String affId;
    final String placementKey;
    final String publisherId;
    final String market;
    final boolean scaleToFit;
    final AdSize size;

    AdParameters(String appKey, String affId, String placementKey, String publisherId,
                 String market, boolean scaleToFit, AdSize size) {
        this.appKey = appKey;
        this.affId = affId;
        this.placementKey = placementKey;
        this.publisherId = publisherId;
        this.market = market;
        this.scaleToFit = scaleToFit;
        this.size = size;
    }

    public String getPlacementKey() {
        return placementKey;
    }
}

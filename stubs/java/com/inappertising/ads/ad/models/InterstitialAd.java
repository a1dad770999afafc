// Stand-in for the ad SDK's InterstitialAd model: no network, no ads; an empty placeholder.
package com.inappertising.ads.ad.models;

public class InterstitialAd {
}

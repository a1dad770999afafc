// Stand-in for the ad SDK's AdSize: no network, no ads; only the size the app uses.
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER
}

// Stand-in for the ad SDK's AppwallItem: no network, no ads; an offer with just a title.
package com.inappertising.ads.appwall.utils;

public class AppwallItem {

    private final String title;

    public AppwallItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

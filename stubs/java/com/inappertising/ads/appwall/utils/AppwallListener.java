// Stand-in for the ad SDK's AppwallListener: no network, no ads; a marker interface.
package com.inappertising.ads.appwall.utils;

public interface AppwallListener {
}

/*
 * Stand-in for the ad SDK (not the SDK itself): a plain banner place that loads no ads, with only
 * the members that the app uses.
 */
package com.facebook.ads;

/** What a banner reports. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

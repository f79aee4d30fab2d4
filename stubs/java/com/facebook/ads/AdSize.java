/*
 * Stand-in for the ad SDK (not the SDK itself): a plain banner place that loads no ads, with only
 * the members that the app uses.
 */
package com.facebook.ads;

/** A banner's height in dp. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}

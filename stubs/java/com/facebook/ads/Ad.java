/*
 * Stand-in for the ad SDK (not the SDK itself): a plain banner place that loads no ads, with only
 * the members that the app uses.
 */
package com.facebook.ads;

/** An ad, as handed to AdListener. */
public interface Ad {
}

/*
 * Implements the ad SDK's AdListener with empty callbacks, so ad errors, loads, clicks and
 * impressions are received and ignored, and the activity passed in is not kept.
 */
package app.listener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.dorberen.loveromanticvideostatus.activity.MainActivity;

public class AdEventListener implements AdListener {

    public AdEventListener(MainActivity activity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

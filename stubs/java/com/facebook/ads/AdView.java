/*
 * Stand-in for the ad SDK (not the SDK itself): a plain banner place that loads no ads, with only
 * the members that the app uses.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view of the size's height. */
public class AdView extends View {
    public final AdSize adSize;
    public AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setBackgroundColor(0xFFE0E0E0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }

    /** No ad network is reached, so no ad is loaded. */
    public void loadAd() {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}

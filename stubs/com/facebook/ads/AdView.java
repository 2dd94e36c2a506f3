/*
 * loadAd only logs here; the SDK's banner fetches an ad from the network.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/** Stand-in for the Facebook Audience Network banner (see AdSettings): a grey strip that logs its load. */
public class AdView extends View {

    private final String mPlacementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        setBackgroundColor(Color.LTGRAY);
    }

    /** Fills the width at a banner's height of 50dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        Log.i("Facebook", "banner " + mPlacementId);
    }
}

/*
 * loadAd marks the ad ready at once and calls no listener, unlike the SDK.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook Audience Network interstitial (see AdSettings). */
public class InterstitialAd {

    private final String mPlacementId;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void loadAd() {
        mLoaded = true;
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        mLoaded = false;
        Log.i("Facebook", "interstitial " + mPlacementId);
        return true;
    }

    public void destroy() {
        mLoaded = false;
    }
}

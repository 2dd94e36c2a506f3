/*
 * loadAd calls onRewardedVideoAdLoaded before returning, where the SDK loads over the network and
 * calls back later.
 */
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads rewarded video (see com.google.android.gms.ads.MobileAds):
 * a shown video is watched to its end, so the listener hears opened, started, rewarded, closed.
 */
public class RewardedVideoAd {

    private RewardedVideoAdListener mListener;
    private String mAdUnitId;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mAdUnitId = adUnitId;
        mListener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return mAdUnitId != null;
    }

    public void show() {
        String adUnitId = mAdUnitId;
        mAdUnitId = null;
        Log.i("AdMob", "rewarded video " + adUnitId);
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        mListener.onRewarded(new RewardItem() {});
        mListener.onRewardedVideoAdClosed();
    }
}

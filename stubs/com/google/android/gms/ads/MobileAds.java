/*
 * initialize only logs its code, where the SDK sets up its ad services.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the Google Mobile Ads SDK (the ad network cannot be reached here): every ad is
 * ready as soon as it is loaded, and showing one logs a line naming the network and the unit.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("AdMob", "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}

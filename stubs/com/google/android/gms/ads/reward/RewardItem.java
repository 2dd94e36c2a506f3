package com.google.android.gms.ads.reward;

/** Stand-in for the Google Mobile Ads reward (see com.google.android.gms.ads.MobileAds). */
public interface RewardItem {
}

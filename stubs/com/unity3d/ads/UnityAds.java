package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity Ads SDK (the ad network cannot be reached here): an ad is ready once
 * the SDK is initialized, and a shown ad logs a line naming the game and is watched to its end,
 * so the listener of the last initialize hears start, then finish COMPLETED.
 */
public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    private static final String PLACEMENT = "video";
    private static String sGameId;
    private static IUnityAdsListener sListener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        sGameId = gameId;
        sListener = listener;
        if (listener != null) {
            // Called before initialize returns in this stub; the Unity Ads SDK calls it later,
            // once an ad has loaded.
            listener.onUnityAdsReady(PLACEMENT);
        }
    }

    public static boolean isReady() {
        return sGameId != null;
    }

    public static void show(Activity activity) {
        Log.i("Unity", "video " + sGameId);
        if (sListener != null) {
            sListener.onUnityAdsStart(PLACEMENT);
            sListener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
        }
    }
}

/*
 * showAd only logs; nothing is displayed.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/** Stand-in for the StartApp interstitial (the ad network cannot be reached here): showing one logs a line. */
public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("Startapp", "interstitial");
    }
}

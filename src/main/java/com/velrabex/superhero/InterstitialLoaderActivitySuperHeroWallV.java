/*
 * Chooses one interstitial ad network per round from a comma-separated list in the app's Config,
 * preloads an ad from it, and shows that ad when a view calls showInter. The choice rotates
 * through a counter kept in default shared preferences under "inter_rotation", so it persists
 * across launches. onCreate loads the first ad from the Config held by the application object.
 * Each showInter call advances the counter and at once preloads the next network's ad. Subclasses
 * reuse mConfig and mInter.
 */
package com.velrabex.superhero;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.UnityAds;

public class InterstitialLoaderActivitySuperHeroWallV extends AppCompatActivity {

    /**
     * Network name picked by the last loadInter call; it stays null until one runs, and while it
     * is null showInter does nothing.
     */
    protected String mInter;
    protected Config mConfig;
    protected InterstitialAd mAdmobInter;
    protected com.facebook.ads.InterstitialAd mFacebookInter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mConfig = ((ConfigApplicationSuperHeroWallV) getApplication()).mConfig;
        if(mConfig!=null){
            loadInter(mConfig);
        }
    }

    protected void loadInter(Config config) {
        String[] inter_used_ads = config.Interstital_UsedAds.split(",");
        // The counter modulo the list length picks the entry, e.g. counter 3 with "Admob,Facebook"
        // gives index 1, which is Facebook.
        mInter = inter_used_ads[PreferenceManager.getDefaultSharedPreferences(InterstitialLoaderActivitySuperHeroWallV.this).getInt("inter_rotation",0) % inter_used_ads.length];

        // A name with no branch here, such as Startapp, preloads nothing; showInter shows it
        // directly.
        if(mInter.equalsIgnoreCase("Admob")){
            loadAdmobInter(config.Admob_InterId);
        }
        else if(mInter.equalsIgnoreCase("Facebook")){
            loadFacebookInter(config.Fb_InterId);
        }
        else if(mInter.equalsIgnoreCase("Unity")){
            loadUnityInter(config.UnityAds_Id);
        }
    }

    protected void loadAdmobInter(String adUnitId) {
        mAdmobInter = new InterstitialAd(InterstitialLoaderActivitySuperHeroWallV.this);
        mAdmobInter.setAdUnitId(adUnitId);
        mAdmobInter.loadAd(new AdRequest.Builder().build());
    }

    protected void loadFacebookInter(String fb_inter_id) {
        AdSettings.addTestDevice("33848c365b2fb6b2a15b9a65d9da1d24");
        mFacebookInter = new com.facebook.ads.InterstitialAd(InterstitialLoaderActivitySuperHeroWallV.this, fb_inter_id);
        mFacebookInter.loadAd();
    }

    protected void loadUnityInter(String ad_id) {
        // No listener is passed, so readiness is only checked through UnityAds.isReady at show
        // time.
        UnityAds.initialize(this, ad_id, null);
    }

    public void showInter(View view) {
        if(mInter != null){
            // The isLoaded check skips an ad that is still loading, yet the counter below still
            // advances.
            if(mInter.equalsIgnoreCase("Admob") && mAdmobInter.isLoaded()){
                mAdmobInter.show();
            }
            else if(mInter.equalsIgnoreCase("Facebook") && mFacebookInter.isAdLoaded()){
                mFacebookInter.show();
            }
            else if(mInter.equalsIgnoreCase("Startapp")){
                StartAppAd.showAd(this);
            }
            else if(mInter.equalsIgnoreCase("Unity")){
                if(UnityAds.isReady()){
                    UnityAds.show(this);
                }
            }
            // Advancing before loadInter makes the reload pick the next network in the list.
            incrementInterCounter();
            loadInter(mConfig);
        }
    }

    private void incrementInterCounter() {
        int interRotation = PreferenceManager.getDefaultSharedPreferences(InterstitialLoaderActivitySuperHeroWallV.this).getInt("inter_rotation", 0);
        PreferenceManager.getDefaultSharedPreferences(InterstitialLoaderActivitySuperHeroWallV.this)
                .edit()
                .putInt("inter_rotation",interRotation+1)
                .apply();
    }

    @Override
    protected void onDestroy() {
        // The Facebook ad is released here; it stays null if that network was never chosen.
        if (mFacebookInter != null) {
            mFacebookInter.destroy();
        }
        super.onDestroy();
    }
}

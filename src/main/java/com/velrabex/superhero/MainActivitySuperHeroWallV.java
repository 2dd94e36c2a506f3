/*
 * Main screen that shows an optional cross-promotion grid and buttons for rating the app and
 * opening the gallery. It takes the Config either at creation, when the application already holds
 * one, or later from the NotifyHelper observer when a config-fetched event arrives. Either path
 * shows the grid if it is enabled, and the event path also reloads the interstitial. Opening the
 * gallery also shows an interstitial, which advances the inherited rotation.
 */
package com.velrabex.superhero;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainActivitySuperHeroWallV extends InterstitialLoaderActivitySuperHeroWallV implements Observer {


    @BindView(R.id.crossPromotionLayout)
    View mCrossPromotionLayout;
    @BindView(R.id.crossPromotionGridView)
    GridView mCrossPromotionGridView;

    private String mGooglePlayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate reads the Config and preloads an interstitial, so mConfig is already
        // set when it is checked below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Registration is undone in onDestroy so the singleton stops calling this activity after
        // it is gone.
        NotifyHelper.getInstance().addObserver(this);
        mGooglePlayUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

        if(mConfig!=null){
            if(mConfig.CrossPromote.ShowCrossPromote){
                showCrossPromote(mConfig.CrossPromote.AppDetail);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        NotifyHelper.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any data other than a NotifyEvent makes this cast throw; actions the switch does not
        // match are ignored.
        final NotifyHelper.NotifyEvent event = (NotifyHelper.NotifyEvent) data;

        switch (event.action) {
            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED":
                mConfig = (Config)event.data;
                if(mConfig.CrossPromote.ShowCrossPromote){
                    showCrossPromote(mConfig.CrossPromote.AppDetail);
                }
                loadInter(mConfig);
                break;
        }
    }

    private void showCrossPromote(final List<AppDetailItem> appDetail) {
        // A null list leaves the grid hidden; each tapped item opens its app_url with ACTION_VIEW.
        if (appDetail != null) {
            mCrossPromotionGridView.setAdapter(new CrossPromotionImageAdapterSuperHeroWallV(getApplicationContext(), appDetail));
            mCrossPromotionLayout.setVisibility(View.VISIBLE);

            mCrossPromotionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    AppDetailItem appItem = (AppDetailItem) parent.getItemAtPosition(position);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.app_url));
                    startActivity(browserIntent);
                }
            });
        }
    }

    public void openRateOnGooglePlay(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mGooglePlayUrl)));
    }

    public void startGallery(View view) {
        // The interstitial is shown after the gallery start is requested, and only once a Config
        // exists, because showInter relies on fields that loadInter sets.
        startActivity(new Intent(this, GalleryActivitySuperHeroWallSuperHeroWallVV.class));
        if(mConfig!=null){
            showInter(view);
        }
    }
}

/*
 * Shows wallpaper images from the gallery_images asset folder as a row of thumbnails plus one
 * large image, with share, save and set-as-wallpaper actions. Some thumbnail indexes are locked.
 * They persist in shared preferences as a comma-separated string. Tapping a locked one opens
 * UnlockDialogSuperHeroWallV, and locks are lifted when update() receives an unlock action or an
 * ad reward callback fires. Banner and rewarded ads are set up from the application's Config if it
 * has already been fetched, or else when the CONFIG_FETCHED event arrives through NotifyHelper.
 */
package com.velrabex.superhero;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

public class GalleryActivitySuperHeroWallSuperHeroWallVV extends InterstitialLoaderActivitySuperHeroWallV implements Observer, RewardedVideoAdListener, IUnityAdsListener {

    /**
     * Request code sent with the storage-write permission request in onCreate.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    @BindView(R.id.image_list) LinearLayout mImageListLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.image) ImageView mImageView;
    @BindView(R.id.banner) FrameLayout mBannerContainer;
    /**
     * Asset file names. Index i here matches the id, the tag and the child position of thumbnail i
     * in mImageListLayout.
     */
    ArrayList<String> mImageNameList;
    /**
     * Bitmap last decoded by loadLargeBitmap. It is the image that is shown, shared, saved and
     * offered as wallpaper.
     */
    Bitmap mBitmap;
    /**
     * Zero-based thumbnail indexes that are still locked, kept in step with the locked_positions
     * preference.
     */
    ArrayList<Integer> mLockedPositions;
    private RewardedVideoAd mAd;
    private Config mConfig;
    /**
     * Index of the last tapped thumbnail. Every unlock path applies to this index.
     */
    int mSelectedImageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is made on every creation, and the code does not wait for the answer. If
        // access is missing, save and share report failure with a toast.
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        // This can still be null if the fetch has not finished. In that case update() sets up the
        // ads on CONFIG_FETCHED.
        mConfig = ((ConfigApplicationSuperHeroWallV) getApplication()).mConfig;

        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        // Registering lets update() receive unlock actions and a late config. onDestroy removes
        // the registration.
        NotifyHelper.getInstance().addObserver(this);

        // Both lists must be filled before initImageList runs. That method builds one thumbnail
        // per name and checks each index against mLockedPositions.
        fetchImageNameList();
        getLockedPositions();
        initImageList();

        // When the asset folder is empty, nothing is decoded and mBitmap stays null.
        if (!mImageNameList.isEmpty()) {
            loadLargeBitmap(0);
            mImageView.setImageBitmap(mBitmap);
        }

        // If the config arrives later, update() calls these same two methods.
        if (mConfig != null) {
            initBanner(mConfig);
            initRewardAd(mConfig);
        }
    }

    /**
     * On the first run, copies the one-based R.array.locked_positions into zero-based indexes and
     * saves them. Later runs parse the saved string. Example: the array {3, 5} becomes indexes [2,
     * 4], stored as "2,4,".
     */
    private void getLockedPositions() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lockedPositionsPreference = prefs.getString("locked_positions", "not loaded");

        mLockedPositions = new ArrayList<>();

        // "not loaded" marks a preference that has never been written. An empty string instead
        // means every image was unlocked.
        if (lockedPositionsPreference.equals("not loaded")) {
            String lockedPositionsString = "";
            int[] lockedPositions = getResources().getIntArray(R.array.locked_positions);
            for (int i = 0; i < lockedPositions.length; i++) {
                mLockedPositions.add(lockedPositions[i]-1);
                lockedPositionsString += (lockedPositions[i]-1) + ",";
            }

            prefs.edit().putString("locked_positions", lockedPositionsString).apply();
        } else {
            // split drops trailing empty strings, so "2,4," yields ["2", "4"]. An empty preference
            // yields [""], which the check below skips.
            String[] lockedPositionsString = lockedPositionsPreference.split(",");
            for (String position : lockedPositionsString) {
                // an empty preference means nothing is locked
                if (!position.isEmpty()) {
                    mLockedPositions.add(Integer.parseInt(position));
                }
            }
        }
    }

    /**
     * Picks the banner network from Banner_UsedAds, ignoring case. The StartApp banner is hidden
     * first so it appears only when chosen. A value that matches none of the three leaves no
     * banner.
     */
    private void initBanner(Config config) {
        Banner startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        if (config.Banner_UsedAds.equalsIgnoreCase("Admob")) {
            // AdMob is initialised with the app id before the first banner request.
            MobileAds.initialize(this, config.Admob_AppId);
            // Create an ad.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(config.Admob_BannerId);
            mBannerContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        } else if (config.Banner_UsedAds.equalsIgnoreCase("Startapp")) {
            findViewById(R.id.startAppBanner).setVisibility(View.VISIBLE);
            startAppBanner.showBanner();
        } else if (config.Banner_UsedAds.equalsIgnoreCase("Facebook")) {
            AdSettings.addTestDevice("33848c365b2fb6b2a15b9a65d9da1d24");
            // The Facebook banner is 50 dp high and goes into the same container used for the
            // AdMob banner.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, config.Fb_BannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            mBannerContainer.addView(adView);

            adView.loadAd();
        }
    }

    /**
     * A Reward_UsedAds value of "Unity", in any case, sets up Unity Ads with this activity as
     * listener. Any other value sets up an AdMob rewarded video and starts loading it right away.
     */
    private void initRewardAd(Config config) {
        if (config.Reward_UsedAds.equalsIgnoreCase("Unity")) {
            UnityAds.initialize(this, config.UnityAds_Id, this);
        } else {
            mAd = MobileAds.getRewardedVideoAdInstance(this);
            mAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd(config);
        }
    }

    /**
     * Loads with Admob_RewardId. This is also called after each close, so another ad can be ready
     * for the next unlock.
     */
    private void loadRewardedVideoAd(Config config) {
        mAd.loadAd(config.Admob_RewardId, new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Leaves the shared NotifyHelper so the destroyed activity stops receiving events.
        NotifyHelper.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            shareImage();
            return true;
        } else if (id == R.id.action_download) {
            saveImage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each share inserts a new media store entry for mBitmap and shares its URI. Without an entry,
     * for example when the storage permission is denied, nothing is shared.
     */
    private void shareImage() {
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(),
                mBitmap, "title", null);
        if (path == null) {
            Toast toast = Toast.makeText(this, getString(R.string.toast_image_not_saved), Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Uri uri = Uri.parse(path);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");

        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent,
                "Complete action using"));
    }

    /**
     * Writes mBitmap as a JPEG at quality 90 into a folder under external storage. The file is
     * named Image-n.jpg, where n is a random number from 0 to 9999.
     */
    private void saveImage() {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Sexy Babes Girls");
        // If the folder cannot be made, opening the stream below throws and the catch shows the
        // not-saved toast.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // Example: n = 4821 gives Image-4821.jpg. Drawing an earlier n again replaces that file,
        // because of the delete below.
        n = generator.nextInt(n);
        String fname = "Image-"+ n +".jpg";
        File file = new File (myDir, fname);
        if (file.exists ()) file.delete ();
        // try-with-resources also closes the stream after the explicit close. A second close of a
        // FileOutputStream has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Toast toast = Toast.makeText(this, getString(R.string.toast_wallpaper_saved)+file.getAbsolutePath(), Toast.LENGTH_LONG);
            toast.show();

        } catch (Exception e) {
            // Any failure here, such as missing storage permission, ends in the not-saved toast.
            e.printStackTrace();
            Toast toast = Toast.makeText(this, getString(R.string.toast_image_not_saved), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * The order of the listed names fixes each thumbnail's index, and therefore what each stored
     * locked index refers to.
     */
    private void fetchImageNameList() {
        try {
            mImageNameList = new ArrayList<>(Arrays.asList(getAssets().list("gallery_images")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one 60 dp square thumbnail per asset, in list order. Both the id and the tag hold the
     * index, which ImageClickListener and unlockSelectedImage rely on.
     */
    private void initImageList() {
        for (int i = 0; i < mImageNameList.size(); i++) {
            ForegroundImageViewSuperHeroWallV imageView = new ForegroundImageViewSuperHeroWallV(this);
            int dimenInDp = 60;
            float scale = getResources().getDisplayMetrics().density;
            // At density 3.0, 60 dp becomes 180 px. Thumbnails are decoded near this size rather
            // than at full resolution.
            int dimenInPx = Math.round(dimenInDp*scale);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimenInPx, dimenInPx);
            // A 32 px right margin separates neighbouring thumbnails in the row.
            params.setMargins(0,0,32,0);
            imageView.setLayoutParams(params);
            imageView.setId(i);
            imageView.setTag(i);
            imageView.setPadding(6, 6, 6, 6);
            imageView.setAdjustViewBounds(true);
            imageView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new ImageClickListener());

            // A locked thumbnail gets a lock drawable as its foreground over the image.
            if (mLockedPositions != null && mLockedPositions.contains(i)) {
                imageView.setForegroundResource(R.drawable.ic_lock_black_24dp);
            }

            // Example: a 1080x1920 asset with a 180 px target has halves 540 and 960. inSampleSize
            // grows 1, 2, 4 and stops once 540/4 = 135 < 180, so the asset is decoded at 270x480.
            Bitmap bitmap = BitmapDecoderUtilitySuperHeroWallV.decodeSampledBitmapFromStream(this, "gallery_images/" + mImageNameList.get(i), dimenInPx, dimenInPx);
            imageView.setImageBitmap(bitmap);

            mImageListLayout.addView(imageView);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        NotifyHelper.NotifyEvent notifyEvent = (NotifyHelper.NotifyEvent) arg;

        switch(notifyEvent.action){
            case "com.ascendik.screenfilterlibrary.util.ADS_UNLOCK_PRESSED":
                // Without a config no reward ad was set up, so the press is ignored.
                if (mConfig != null) {
                    // On the Unity path the image is unlocked as soon as the ad is shown. On the
                    // AdMob path, unlocking happens later in onRewarded.
                    if (mConfig.Reward_UsedAds.equalsIgnoreCase("Unity") && UnityAds.isReady()) {
                        UnityAds.show(this);
                        unlockSelectedImage();
                    } else if (mAd != null && mAd.isLoaded()) {
                        mAd.show();
                    } else {
                        // Reached when neither the Unity ad nor a loaded AdMob ad is ready.
                        Toast toast = Toast.makeText(this, getString(R.string.toast_no_ads_available), Toast.LENGTH_LONG);
                        toast.show();
                    }
                }

                break;

            case "com.ascendik.screenfilterlibrary.util.EMAIL_UNLOCK_PRESSED":
                unlockSelectedImage();
                Toast toast = Toast.makeText(this, getString(R.string.toast_content_unlocked), Toast.LENGTH_LONG);
                toast.show();

                break;

            case "com.ascendik.screenfilterlibrary.util.CONFIG_FETCHED":
                // A late config replaces the stored one and sets up both the banner and the reward
                // ad.
                mConfig = (Config) notifyEvent.data;
                initBanner(mConfig);
                initRewardAd(mConfig);

                break;
        }
    }

    /**
     * Shows the selected image, removes its lock overlay and its index, then rewrites the whole
     * locked_positions string from what remains. Example: locks [2, 4] with index 2 leave "4,".
     * Removing the last lock stores "", which getLockedPositions reads as nothing locked.
     */
    private void unlockSelectedImage() {
        loadLargeBitmap(mSelectedImageIndex);

        mImageView.setImageBitmap(mBitmap);
        // The Integer cast selects remove(Object). A plain int would select remove(int) and delete
        // by list position instead.
        mLockedPositions.remove((Integer) mSelectedImageIndex);
        // Relies on child i being thumbnail i, as initImageList adds them in order.
        ForegroundImageViewSuperHeroWallV imageView = (ForegroundImageViewSuperHeroWallV) mImageListLayout.getChildAt(mSelectedImageIndex);
        imageView.setForegroundResource(android.R.color.transparent);

        String lockedPositionsString = "";
        Iterator it = mLockedPositions.iterator();
        while (it.hasNext()) {
            lockedPositionsString += it.next().toString() + ",";
        }

        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("locked_positions", lockedPositionsString).apply();
    }

    /**
     * The target defaults to a square the width of the screen. A positive fixed layout width or
     * height replaces that side, while MATCH_PARENT and WRAP_CONTENT are negative and keep the
     * default. Example: on a 1080 px screen, a 2160x3840 asset gets inSampleSize 2 and is decoded
     * at 1080x1920.
     */
    private void loadLargeBitmap(int position) {
        int imageViewWidth = getResources().getDisplayMetrics().widthPixels;
        int imageViewHeight = getResources().getDisplayMetrics().widthPixels;
        if (mImageView.getLayoutParams().width > 0) {
            imageViewWidth = mImageView.getLayoutParams().width;
        }
        if (mImageView.getLayoutParams().height > 0) {
            // Get exact size of ImageView
            imageViewHeight = mImageView.getLayoutParams().height;
        }
        mBitmap = BitmapDecoderUtilitySuperHeroWallV.decodeSampledBitmapFromStream(this, "gallery_images/" + mImageNameList.get(position), imageViewWidth, imageViewHeight);
    }

    /**
     * Offers the current image through ACTION_ATTACH_DATA. Like sharing, it inserts a new media
     * store entry on every call, and offers nothing when no entry could be made.
     */
    public void setWallpaper(View view) {
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(),
                mBitmap, "title", null);
        if (path == null) {
            Toast toast = Toast.makeText(this, getString(R.string.toast_image_not_saved), Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Uri uri = Uri.parse(path);
        Intent shareIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.setType("image/*");
        // setDataAndType sets both the URI and the type. setType on its own would clear the data.
        shareIntent.setDataAndType(uri, "image/*");
        shareIntent.putExtra("mimeType", "image/*");

        startActivity(Intent.createChooser(shareIntent,
                "Set as:"));
    }

    // RewardedVideoAdListener methods

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads with the stored config after every close, so a new AdMob ad starts loading for
        // the next unlock.
        loadRewardedVideoAd(mConfig);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // This AdMob reward callback is what unlocks. Closing the ad without a reward only
        // triggers the reload above.
        unlockSelectedImage();
        Toast toast = Toast.makeText(this, getString(R.string.toast_content_unlocked), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    // IUnityAdsListener

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        // Only shows the toast. On the Unity path, update() already unlocked the image.
        Toast toast = Toast.makeText(this, getString(R.string.toast_content_unlocked), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    /**
     * The tag holds the thumbnail index set in initImageList. A locked index opens the unlock
     * dialog and leaves the large image unchanged. An unlocked index loads that image and counts
     * the click toward an interstitial.
     */
    public class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mSelectedImageIndex = (int) v.getTag();

            if (mLockedPositions.contains(mSelectedImageIndex)) {
                new UnlockDialogSuperHeroWallV().show(getSupportFragmentManager(), null);
            } else {
                loadLargeBitmap(mSelectedImageIndex);
                mImageView.setImageBitmap(mBitmap);

                // check if interstitial should be shown
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GalleryActivitySuperHeroWallSuperHeroWallVV.this);
                // The counter starts at 1 and persists across launches. Example: with a frequency
                // of 3, the clicks that read 3, 6 and 9 call showInter.
                int imageClickedCounter = prefs.getInt("image_click_counter", 1);

                if (imageClickedCounter % getResources().getInteger(R.integer.image_click_interstitial_frequency) == 0) {
                    showInter(v);
                }

                // The counter is incremented after the check, so the stored value is the one the
                // next unlocked click reads.
                prefs.edit().putInt("image_click_counter", imageClickedCounter+1).apply();
            }
        }
    }
}

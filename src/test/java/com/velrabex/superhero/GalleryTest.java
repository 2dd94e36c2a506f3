/*
 * Exercises the gallery against the served config. Each test first waits for the config and may
 * change its fields before startGallery, because the gallery reads them when it is opened.
 * Robolectric builds a new application for each test, so the fetch runs again and such changes do
 * not carry over. Helpers pick a thumbnail, press a button in the latest dialog, and compare the
 * shown bitmap's corner pixel with the bundled asset's corner pixel. Locks, unlocks,
 * interstitials, share, download, set wallpaper and the banner are checked through views, stored
 * preferences, toasts and the ad classes' log lines.
 */
package com.velrabex.superhero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;

/** The gallery as the home screen opens it, with the served config. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppTestBase {

    /**
     * The application's own config object, so assigning its fields changes what the gallery will
     * read.
     */
    private Config mConfig;

    @BeforeClass
    public static void startServer() throws Exception {
        serve(FILES);
    }

    @Before
    public void fetchConfig() throws Exception {
        mConfig = awaitConfig();
    }

    private static void pick(GalleryActivitySuperHeroWallSuperHeroWallVV gallery, int index) {
        // A child's index is its image position, as the first test shows through its id and tag.
        gallery.mImageListLayout.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        // Finds the button in whichever dialog was shown last, then runs what the click posted.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The top left pixel of the bundled image at that place in the gallery. */
    private static int colorOf(int index) throws Exception {
        // Assets are numbered from 1 and positions from 0, so position 2 reads image_3.png.
        try (InputStream in = app().getAssets().open("gallery_images/image_" + (index + 1) + ".png")) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    private static void assertUnlocked(GalleryActivitySuperHeroWallSuperHeroWallVV gallery, int index, String locked)
            throws Exception {
        // The shown image is now the picked one.
        assertEquals(colorOf(index), gallery.mBitmap.getPixel(0, 0));
        // An unlocked thumbnail keeps a ColorDrawable foreground with a transparent color; only a
        // newly opened gallery gives it no foreground at all.
        ColorDrawable overlay = (ColorDrawable) gallery.mImageListLayout.getChildAt(index).getForeground();
        assertEquals(Color.TRANSPARENT, overlay.getColor());
        // locked is the list still stored after the unlock, each position followed by a comma,
        // e.g. "5," once 2 is freed from "2,5,".
        assertEquals(locked, prefs().getString("locked_positions", null));
        assertEquals(app().getString(R.string.toast_content_unlocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryShowsThumbnailsWithLocksAndFirstImage() throws Exception {
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        // Six thumbnails; id and tag of each equal its position.
        assertEquals(6, gallery.mImageListLayout.getChildCount());
        for (int i = 0; i < 6; i++) {
            View thumbnail = gallery.mImageListLayout.getChildAt(i);
            assertEquals(i, thumbnail.getId());
            assertEquals(i, thumbnail.getTag());
            // Only positions 2 and 5 start locked, and only they carry a foreground.
            assertEquals(i == 2 || i == 5, thumbnail.getForeground() != null);
        }
        // The locks are also written to preferences as "2,5,", with a comma after every position.
        assertEquals("2,5,", prefs().getString("locked_positions", null));
        assertEquals(colorOf(0), gallery.mBitmap.getPixel(0, 0));
        // Opening the gallery asks for permission to write external storage.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void everyThirdUnlockedPickShowsAnInterstitial() throws Exception {
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        // Position 1 is not locked, so picking it shows that image.
        pick(gallery, 1);
        assertEquals(colorOf(1), gallery.mBitmap.getPixel(0, 0));
        // Position 2 is locked; picking it opens the unlock dialog, and no interstitial follows.
        pick(gallery, 2);
        pick(gallery, 3);
        // No interstitial after the first three picks.
        assertTrue(logged("Facebook").isEmpty());
        // The fourth pick, the third of an unlocked image, shows that image and the Facebook
        // interstitial.
        pick(gallery, 4);
        assertEquals(colorOf(4), gallery.mBitmap.getPixel(0, 0));
        assertTrue(logged("Facebook").contains("interstitial fb-inter"));
        // After these four picks the stored click counter reads 4.
        assertEquals(4, prefs().getInt("image_click_counter", 0));
    }

    @Test
    public void rewardedVideoUnlocksAndTheUnlockPersists() throws Exception {
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        // A locked pick shows the dialog instead of the image.
        pick(gallery, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The positive button plays the AdMob rewarded video, which runs to its reward and unlocks
        // position 2.
        press(R.id.button_positive);
        assertTrue(logged("AdMob").contains("rewarded video admob-reward"));
        assertUnlocked(gallery, 2, "5,");

        // Closing the video loaded the next one, so the other locked image unlocks too.
        pick(gallery, 5);
        press(R.id.button_positive);
        // Once the last lock goes, the stored list is the empty string, not missing.
        assertUnlocked(gallery, 5, "");
        // The click counter has not been written: these picks of locked images and their unlocks
        // did not store it.
        assertFalse(prefs().contains("image_click_counter"));

        // A new gallery reads the empty list, so no thumbnail gets a foreground.
        GalleryActivitySuperHeroWallSuperHeroWallVV again = startGallery();
        for (int i = 0; i < 6; i++) {
            assertNull(again.mImageListLayout.getChildAt(i).getForeground());
        }
    }

    @Test
    public void unityAdUnlocksAndNoAdKeepsTheLock() throws Exception {
        mConfig.Reward_UsedAds = "Unity";
        // With Unity chosen but no id, there is no ad to show.
        mConfig.UnityAds_Id = null;
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        pick(gallery, 2);
        press(R.id.button_positive);
        // The user is told no ad is available, and the lock stays.
        assertEquals(app().getString(R.string.toast_no_ads_available), ShadowToast.getTextOfLatestToast());
        assertEquals("2,5,", prefs().getString("locked_positions", null));

        // With an id set, a new gallery plays the Unity video, which is logged with that id and
        // unlocks position 2.
        mConfig.UnityAds_Id = "unity-game";
        gallery = startGallery();
        pick(gallery, 2);
        press(R.id.button_positive);
        assertTrue(logged("Unity").contains("video unity-game"));
        assertUnlocked(gallery, 2, "5,");
    }

    @Test
    public void emailUnlocksOnceAddressIsValid() throws Exception {
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        pick(gallery, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.email);
        // The first press of the negative button does not unlock; it shows the address field and
        // relabels the button.
        press(R.id.button_negative);
        assertEquals(View.VISIBLE, email.getVisibility());
        assertEquals(app().getString(R.string.dialog_unlock_alt_negative_button_text),
                ((TextView) dialog.findViewById(R.id.button_negative)).getText().toString());

        // An empty address and one with no dot after the @ are both refused with a toast, and the
        // dialog stays open.
        for (String wrong : new String[] {"", "fan@example"}) {
            email.setText(wrong);
            press(R.id.button_negative);
            assertEquals(app().getString(R.string.toast_incorrect_email_format), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }

        email.setText("super.fan@example.com");
        // A valid address closes the dialog and unlocks the image.
        press(R.id.button_negative);
        assertFalse(dialog.isShowing());
        // The address is stored as a key under emails with each dot turned into a comma, since
        // Firebase keys cannot contain dots.
        assertTrue(logged("Firebase").contains("set emails/super,fan@example,com = true"));
        // Remembers in preferences that the email unlock has been used.
        assertTrue(prefs().getBoolean("email_used", false));
        assertUnlocked(gallery, 2, "5,");

        pick(gallery, 5);
        // The email unlock works once: the next dialog hides its negative button, though the space
        // is kept.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).getVisibility());
    }

    @Test
    public void shareOffersShownImage() {
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        // Share sends the shown image through a chooser wrapping ACTION_SEND with a stream extra.
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A media store that takes no new entry, as when the storage permission is denied. */
    static class RefusingMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void refusedMediaStoreEntryIsToldNotShared() {
        // Registered under the MediaStore authority, so the gallery's inserts reach this provider
        // instead of Robolectric's.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingMediaStore());
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        shadowOf(gallery).clickMenuItem(R.id.action_share);
        click(gallery, R.string.button_set_wallpaper);
        // Share and set wallpaper each show one toast, the last one saying the image was not
        // saved.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.toast_image_not_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesJpegUnderExternalStorage() throws Exception {
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        shadowOf(gallery).clickMenuItem(R.id.action_download);
        String saved = app().getString(R.string.toast_wallpaper_saved);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is the saved text followed directly by the file's path under external storage.
        assertTrue(toast.startsWith(saved + Environment.getExternalStorageDirectory()));
        // Dropping the saved text leaves the path of the written file.
        try (InputStream in = new FileInputStream(toast.substring(saved.length()))) {
            // A JPEG file begins with the start-of-image marker FF D8.
            assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, in.readNBytes(2));
        }
    }

    @Test
    public void setWallpaperOffersShownImage() {
        GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
        click(gallery, R.string.button_set_wallpaper);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void bannerFollowsBannerUsedAds() {
        // Admob and Facebook each add their own banner view to the container. Startapp adds
        // nothing there but shows the startAppBanner from the layout. None shows no banner.
        String[] networks = {"Admob", "Startapp", "Facebook", "None"};
        Class<?>[] banners = {com.google.android.gms.ads.AdView.class, null, com.facebook.ads.AdView.class, null};
        for (int i = 0; i < networks.length; i++) {
            mConfig.Banner_UsedAds = networks[i];
            GalleryActivitySuperHeroWallSuperHeroWallVV gallery = startGallery();
            assertEquals(banners[i] == null ? 0 : 1, gallery.mBannerContainer.getChildCount());
            if (banners[i] != null) {
                assertEquals(banners[i], gallery.mBannerContainer.getChildAt(0).getClass());
            }
            // Only Startapp, at index 1, makes the layout's banner visible; every other network
            // hides it.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, gallery.findViewById(R.id.startAppBanner).getVisibility());
        }
    }
}

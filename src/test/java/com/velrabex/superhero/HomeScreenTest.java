/*
 * Covers the application and the home screen against the served config. The tests check that the
 * config notification arrives on the main thread, and that the cross promotion grid appears
 * whether the config comes before or after the screen is created, opens store pages, and loads its
 * icons. They also check the rate link and the gallery button. The interstitial network is chosen
 * from the comma-separated Interstital_UsedAds by a counter in inter_rotation, which goes up on
 * every showInter and survives restarts. Each network's ad logs its own line, so the tests count
 * the lines per tag.
 */
package com.velrabex.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Config at start, home screen, rate, open the gallery, interstitials. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        serve(FILES);
    }

    @Test
    public void appStartsWithConfigAndCrossPromotion() throws Exception {
        // An array, because the lambda cannot assign a local variable.
        final Thread[] notifiedOn = new Thread[1];
        NotifyHelper.getInstance().addObserver((o, event) -> notifiedOn[0] = Thread.currentThread());
        Config config = awaitConfig();
        // The fetch runs in the background, but the observer is still called on the main looper's
        // thread.
        assertEquals(Looper.getMainLooper().getThread(), notifiedOn[0]);
        assertEquals("Admob,Facebook,Startapp,Unity", config.Interstital_UsedAds);

        // Runs the whole lifecycle up to visible, because the grid only lays out its children once
        // visible.
        MainActivitySuperHeroWallV main = launch().start().resume().visible().get();
        assertEquals(View.VISIBLE, main.mCrossPromotionLayout.getVisibility());
        assertEquals(2, main.mCrossPromotionGridView.getAdapter().getCount());
        ImageView first = (ImageView) main.mCrossPromotionGridView.getChildAt(0);
        ImageView second = (ImageView) main.mCrossPromotionGridView.getChildAt(1);
        // The icons arrive asynchronously; this waits up to five seconds for both.
        idleUntil(() -> first.getDrawable() != null && second.getDrawable() != null);
        assertNotNull(first.getDrawable());
        assertNotNull(second.getDrawable());

        // Position 1 opens the store page of the second promoted app, its app_url taken as the
        // intent's data.
        main.mCrossPromotionGridView.performItemClick(second, 1, 0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(config.CrossPromote.AppDetail.get(1).app_url, view.getDataString());
    }

    @Test
    public void configArrivingAfterStartShowsCrossPromotion() throws Exception {
        // Created before the fetch has finished, so the screen has no config yet.
        MainActivitySuperHeroWallV main = launch().get();
        assertNull(main.mConfig);
        assertEquals(View.GONE, main.mCrossPromotionLayout.getVisibility());

        // The config arrives after creation, and the screen picks it up from the notification,
        // showing the grid and taking the first network of the list, Admob.
        awaitConfig();
        assertEquals(View.VISIBLE, main.mCrossPromotionLayout.getVisibility());
        assertEquals(2, main.mCrossPromotionGridView.getAdapter().getCount());
        assertEquals("Admob", main.mInter);
    }

    @Test
    public void rateOpensStorePageOfThisApp() {
        MainActivitySuperHeroWallV main = launch().get();
        click(main, R.string.button_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link is built from this application's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.velrabex.superhero", rate.getDataString());
    }

    @Test
    public void startGalleryOpensGalleryThenInterstitial() throws Exception {
        awaitConfig();
        MainActivitySuperHeroWallV main = launch().get();
        // One gallery click starts the gallery and shows one AdMob interstitial, raising the
        // stored rotation to 1.
        click(main, R.string.button_gallery);
        assertEquals(GalleryActivitySuperHeroWallSuperHeroWallVV.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("interstitial admob-inter"), logged("AdMob"));
        assertEquals(1, prefs().getInt("inter_rotation", 0));
    }

    @Test
    public void interstitialsRotateThroughNetworks() throws Exception {
        awaitConfig();
        MainActivitySuperHeroWallV main = launch().get();
        // Counters 0 to 4 over the four networks Admob, Facebook, Startapp and Unity pick indexes
        // 0, 1, 2, 3 and 0, so AdMob shows twice and each of the others once.
        for (int i = 0; i < 5; i++) {
            main.showInter(null);
        }
        assertEquals(List.of("interstitial admob-inter", "interstitial admob-inter"), logged("AdMob"));
        assertEquals(List.of("interstitial fb-inter"), logged("Facebook"));
        assertEquals(List.of("interstitial"), logged("Startapp"));
        assertEquals(List.of("video unity-game"), logged("Unity"));
        assertEquals(5, prefs().getInt("inter_rotation", 0));
    }

    @Test
    public void rotationResumesFromStoredCounterAndIgnoresCase() throws Exception {
        // A two-entry list: "ADMOB" in other case, and a name that matches no network.
        awaitConfig().Interstital_UsedAds = "ADMOB,Nope";
        // A count stored earlier, as if from a previous run.
        prefs().edit().putInt("inter_rotation", 5).commit();
        MainActivitySuperHeroWallV main = launch().get();
        // Count 5 over two entries picks "Nope", which shows nothing, yet the count still rises to
        // 6.
        main.showInter(null);
        assertTrue(logged("AdMob").isEmpty());
        // Count 6 picks "ADMOB", which matches Admob ignoring case, and the count becomes 7.
        main.showInter(null);
        assertEquals(List.of("interstitial admob-inter"), logged("AdMob"));
        assertEquals(7, prefs().getInt("inter_rotation", 0));
    }
}

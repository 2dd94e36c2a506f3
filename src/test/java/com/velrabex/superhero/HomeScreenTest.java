package com.velrabex.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The app starts as the manifest declares it: the Application fetches the config, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        serve(FILES);
    }

    @Test
    public void appStartsWithConfigAndCrossPromotion() throws Exception {
        final Thread[] notifiedOn = new Thread[1];
        NotifyHelper.getInstance().addObserver((o, event) -> notifiedOn[0] = Thread.currentThread());
        Config config = awaitConfig();
        assertEquals(Looper.getMainLooper().getThread(), notifiedOn[0]);
        assertEquals("Admob,Facebook,Startapp,Unity", config.Interstital_UsedAds);

        MainActivitySuperHeroWallV main = launch().start().resume().visible().get();
        assertEquals(View.VISIBLE, main.mCrossPromotionLayout.getVisibility());
        assertEquals(2, main.mCrossPromotionGridView.getAdapter().getCount());
        ImageView first = (ImageView) main.mCrossPromotionGridView.getChildAt(0);
        ImageView second = (ImageView) main.mCrossPromotionGridView.getChildAt(1);
        idleUntil(() -> first.getDrawable() != null && second.getDrawable() != null);
        assertNotNull(first.getDrawable());
        assertNotNull(second.getDrawable());

        main.mCrossPromotionGridView.performItemClick(second, 1, 0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(config.CrossPromote.AppDetail.get(1).app_url, view.getDataString());
    }
}

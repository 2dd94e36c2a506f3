/*
 * Runs with no server at all, so the startup fetch fails. The test waits until something is logged
 * under the tag Error, then checks that the home screen hides cross promotion, that the gallery
 * button still opens the gallery, and that nothing was logged under AdMob: no initialize and no
 * interstitial.
 */
package com.velrabex.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** No config server: the fetch fails, is only logged, and the app goes on without a config. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchFailureTest extends AppTestBase {

    @Test
    public void failedFetchIsLoggedAndAppRunsWithoutConfig() throws Exception {
        // Waits up to five seconds for the failure to be logged; the next line fails the test if
        // that never happened.
        idleUntil(() -> !logged("Error").isEmpty());
        assertFalse(logged("Error").isEmpty());
        assertNull(app().mConfig);

        MainActivitySuperHeroWallV main = launch().get();
        assertEquals(View.GONE, main.mCrossPromotionLayout.getVisibility());
        click(main, R.string.button_gallery);
        assertEquals(GalleryActivitySuperHeroWallSuperHeroWallVV.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With no config, no ad network is chosen, so the AdMob classes never log.
        assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
    }
}

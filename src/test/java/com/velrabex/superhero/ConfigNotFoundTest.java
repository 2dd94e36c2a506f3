/*
 * Serves an empty folder, so the fetch reaches a server that has no config. The test waits until
 * the answer is queued on the main looper, creates the home screen, and only then lets the answer
 * run, so the screen must survive a missing config after it is up.
 */
package com.velrabex.superhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;

/** The config server answers 404 while the home screen is open: mConfig stays null and the screen stays up. */
@RunWith(RobolectricTestRunner.class)
public class ConfigNotFoundTest extends AppTestBase {

    @BeforeClass
    public static void startEmptyServer() throws Exception {
        // A fresh, empty temporary folder holds no config file for the server to send.
        serve(Files.createTempDirectory("no-config").toFile());
    }

    @Test
    public void notFoundLeavesConfigNullAndHomeScreenOpen() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The looper stops being idle once the fetch has posted its answer. The loop gives that up
        // to five seconds but runs nothing.
        for (int i = 0; i < 200 && looper.isIdle(); i++) {
            Thread.sleep(25);
        }
        // The answer waits on the main thread until the home screen has been created.
        MainActivitySuperHeroWallV main = launch().get();
        // Delivers the queued answer to an application whose home screen already exists.
        looper.idle();
        assertNull(app().mConfig);
        assertEquals(View.GONE, main.mCrossPromotionLayout.getVisibility());
    }
}

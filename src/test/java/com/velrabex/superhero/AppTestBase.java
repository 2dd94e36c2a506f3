/*
 * Shared setup for the Robolectric tests. A subclass starts an HTTP config server in @BeforeClass,
 * which runs before the test's application is created, so the application's startup fetch reaches
 * it; the server is stopped after the class. Tests wait on the background fetch with idleUntil or
 * awaitConfig, which sleep and then drain the main looper. They open screens with launch or
 * startGallery, press views by their label, and read the lines that the ad and database classes
 * write to the log. The NotifyHelper singleton keeps its observers across tests, so forgetScreens
 * clears them after each one.
 */
package com.velrabex.superhero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.AfterClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as the manifest starts it: the Application fetches its config as soon as it is created. */
abstract class AppTestBase {

    /**
     * The path is relative to the directory the tests run in.
     */
    static final File FILES = new File("stubs/configserver/files");
    private static HttpServer sServer;

    /** Starts the config server stand-in on the folder, before the Application fetches from it. */
    static void serve(File root) throws IOException {
        // Kept in a static field so that stopServer can shut it down once the class's tests are
        // done.
        sServer = ConfigServer.start(root);
    }

    @AfterClass
    public static void stopServer() {
        // Classes that never call serve leave this null, as in the test without a server.
        if (sServer != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges to
            // finish.
            sServer.stop(0);
            sServer = null;
        }
    }

    @After
    public void forgetScreens() {
        // Activities from an earlier test would otherwise stay registered on the singleton and
        // receive the next test's events.
        NotifyHelper.getInstance().deleteObservers();
    }

    static ConfigApplicationSuperHeroWallV app() {
        return (ConfigApplicationSuperHeroWallV) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Lets the main looper run, as a device's would, until done holds or five seconds pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms give the five seconds. Each sleep lets the background fetch post its
        // result, and idle then runs it. The loop returns quietly on timeout, so callers must
        // assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Config awaitConfig() throws InterruptedException {
        // Gives null if no config has arrived within five seconds.
        idleUntil(() -> app().mConfig != null);
        return app().mConfig;
    }

    /** Creates the launcher activity; only a visible one lays out its grid and loads icons. */
    static ActivityController<MainActivitySuperHeroWallV> launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Only create() runs, so the activity is neither started nor resumed.
        return Robolectric.buildActivity(MainActivitySuperHeroWallV.class, launcher).create();
    }

    /** Opens the gallery as the home screen's button does. */
    static GalleryActivitySuperHeroWallSuperHeroWallVV startGallery() {
        MainActivitySuperHeroWallV main = launch().get();
        click(main, R.string.button_gallery);
        // The click only records the intent, so the gallery is built from it here; setup() takes
        // it through create, start, resume and visible.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GalleryActivitySuperHeroWallSuperHeroWallVV.class, intent).setup().get();
    }

    static void click(Activity activity, int label) {
        ArrayList<View> found = new ArrayList<>();
        // The match is case-insensitive and also counts views whose text only contains the label.
        // get(0) throws if no view matches.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Runs the work that the click posted, such as the start of another activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every android.util.Log call of the test, so the lines the ad and
        // database classes write can be read back by their tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

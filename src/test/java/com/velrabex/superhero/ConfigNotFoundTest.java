package com.velrabex.superhero;

import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** The config server answers 404: observers hear CONFIG_FETCHED with no config, and mConfig stays null. */
@RunWith(RobolectricTestRunner.class)
public class ConfigNotFoundTest extends AppTestBase {

    @BeforeClass
    public static void startEmptyServer() throws Exception {
        serve(Files.createTempDirectory("no-config").toFile());
    }

    @Test
    public void notFoundLeavesConfigNull() throws Exception {
        final NotifyHelper.NotifyEvent[] heard = new NotifyHelper.NotifyEvent[1];
        NotifyHelper.getInstance().addObserver((o, event) -> heard[0] = (NotifyHelper.NotifyEvent) event);
        idleUntil(() -> heard[0] != null);
        assertNull(heard[0].data);
        assertNull(app().mConfig);
    }
}

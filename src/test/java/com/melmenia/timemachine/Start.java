package com.melmenia.timemachine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.melmenia.timemachine.config.ActivityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start: runs the app as the watch runs it, under Robolectric. The face is created, given a
 * 480 x 480 surface and made visible, and draws a frame; the config screen is opened. Both are
 * saved as pictures, and their paths printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Watch watch = new Watch().start();
        System.out.println("Watch face: " + Watch.save(watch.frame(), "watch_face.png"));

        ActivityConfig config = Robolectric.buildActivity(ActivityConfig.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Config screen: " + Watch.save(Watch.draw(config.getWindow().getDecorView()), "config.png"));
    }
}

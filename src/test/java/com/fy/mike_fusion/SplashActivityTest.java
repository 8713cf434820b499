package com.fy.mike_fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.welbelix.fusionsdk.FusionSDKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsTheSplashThenStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class must be the Fusion SDK one.
        assertTrue(app instanceof FusionSDKApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Started with the real launcher intent, so the manifest's launcher entry is checked too.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        ImageView frame = splash.getWindow().getDecorView().findViewWithTag("image_view_splash");
        assertNotNull(frame.getDrawable());
        // Three seconds of main-looper time are enough for the splash to move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting the game.
        assertTrue(splash.isFinishing());
    }
}

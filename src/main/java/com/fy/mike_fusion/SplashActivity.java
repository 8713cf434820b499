package com.fy.mike_fusion;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;

/**
 * The app's launcher: the fusion splash, then the game.
 */
public class SplashActivity extends FusionSDKLaunchActivity {
    @Override
    public void onSplashFinish() {
        // Called once the fusion splash is done; the game activity starts from here.
        startActivity(new Intent(this, MainActivity.class));
    }
}

package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's activity: a plain Activity that the game's activity extends. */
public class UnityPlayerActivity extends Activity {
}

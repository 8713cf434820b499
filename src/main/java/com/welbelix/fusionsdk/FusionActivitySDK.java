package com.welbelix.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.permission.MkPermissionHandler;

/**
 * Hands the game activity's lifecycle on to the channel adapter; every call is dropped while no
 * adapter has been created.
 */
public abstract class FusionActivitySDK implements IFusionActivitySDK {

	/**
	 * Public and set from outside. It is null until the channel adapter exists, and every hook
	 * checks it on each call.
	 */
	public IAdapter _adapter;

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// A call made before the adapter exists is dropped, not replayed, so _adapter must be set
		// before the activity's onCreate.
		if (_adapter != null) {
			_adapter.onCreate(activity, savedInstanceState);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		if (_adapter != null) {
			_adapter.onRestart(activity);
		}
	}

	@Override
	public void onStart(Activity activity) {
		if (_adapter != null) {
			_adapter.onStart(activity);
		}
	}

	@Override
	public void onResume(Activity activity) {
		if (_adapter != null) {
			_adapter.onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		if (_adapter != null) {
			_adapter.onPause(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		if (_adapter != null) {
			_adapter.onStop(activity);
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		if (_adapter != null) {
			_adapter.onDestroy(activity);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (_adapter != null) {
			_adapter.onNewIntent(intent);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (_adapter != null) {
			_adapter.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onBackPressed() {
		if (_adapter != null) {
			_adapter.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (_adapter != null) {
			_adapter.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * The permission library gets every result first, so the requests it started can complete.
	 */
	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Runs even when no adapter is set.
		MkPermissionHandler.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		if (_adapter != null) {
			_adapter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (_adapter != null) {
			_adapter.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		if (_adapter != null) {
			_adapter.onWindowFocusChanged(activity, hasFocus);
		}
	}
}

/*
 * Wraps the Application lifecycle for the SDK: it stores itself and its base context in
 * UsLocalSaveHelper, then passes each lifecycle callback to FsApplicationHelper and
 * GameProxyApplicationHelper. Each override calls super first and catches and logs any exception,
 * so a helper failure does not crash the app.
 */
package com.welbelix.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.welbelix.fusionsdk.helper.FsApplicationHelper;
import com.welbelix.fusionsdk.helper.GameProxyApplicationHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * SDK工程Application管理类
 */
public class FusionSDKApplication extends Application {

	private void setFusionsdkApplication(Application app) {
		if (null != app) {
			UsLocalSaveHelper.getInstance().setFsApplication(app);
		}
	}

	private void serFusionsdkContext(Context context) {
		if (null != context) {
			UsLocalSaveHelper.getInstance().setFsApplicationContext(context);
		}
	}

	private Application getFusionsdkApplication() {
		return UsLocalSaveHelper.getInstance().getFsApplication();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			this.fsOnCreate();
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			// Must come before fsAttachBaseContext, which reads the stored application back
			// through getFusionsdkApplication.
			this.setFusionsdkApplication(FusionSDKApplication.this);
			this.fsAttachBaseContext(base);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			this.fsOnConfigurationChanged(newConfig);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			this.fsOnTerminate();
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	public void fsAttachBaseContext(Context base) {
		MkLog.i( "fsAttachBaseContext");
		// MultiDex is installed before the helpers run, so classes in secondary dex files can
		// load.
		MultiDex.install(base);

		this.serFusionsdkContext(base);
		FsApplicationHelper.getInstance().attachBaseContext(this.getFusionsdkApplication());
		GameProxyApplicationHelper.getInstance().attachBaseContext(this.getFusionsdkApplication());
	}

	public void fsOnCreate() {
		MkLog.i( "fsOnCreate");
		final String packegeName = this.getFusionsdkApplication().getPackageName();
		String processName = MkUtil.getCurProcessName(this.getFusionsdkApplication());
		// Only the main process runs the helper onCreate, e.g. a process named "pkg:push" differs
		// from "pkg" and is skipped. A null process name throws here and is logged by onCreate.
		if (processName.equals(packegeName)) {
			FsApplicationHelper.getInstance().onCreate(this.getFusionsdkApplication());
			GameProxyApplicationHelper.getInstance().onCreate(this.getFusionsdkApplication());
		}
	}

	public void fsOnConfigurationChanged(Configuration newConfig) {
		MkLog.i( "fsOnConfigurationChanged");
		FsApplicationHelper.getInstance().onConfigurationChanged(this.getFusionsdkApplication(), newConfig);
		GameProxyApplicationHelper.getInstance().onConfigurationChanged(this.getFusionsdkApplication(), newConfig);
	}

	public void fsOnTerminate() {
		MkLog.i( "fsOnTerminate");
		FsApplicationHelper.getInstance().onTerminate(this.getFusionsdkApplication());
		// Unlike FsApplicationHelper, this helper gets getApplicationContext() rather than the
		// stored application.
		GameProxyApplicationHelper.getInstance().onTerminate(this.getApplicationContext());
	}

}

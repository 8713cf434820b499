package com.welbelix.fusionsdk.baseadapter;

import android.content.Context;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.Locale;

public class AdapterManager {
	private final static String APAPTER_CLASS_NAME_PREFIX = "com.welbelix.fusionsdk.adapter.SDK";
	private final static String APAPTER_CLASS_NAME_SUFFIX = "Adapter";
	private static IAdapter _curAdapter = null;



	/**
	 * Loads config and returns a single shared adapter whose class is found by name,
	 * "com.welbelix.fusionsdk.adapter.SDK" + lower-cased SDK name + "Adapter"; returns null on an
	 * empty name or any load failure.
	 */
	public static IAdapter initAdapter(Context gameActivity){
		FusionConfigParamsHelper.getInstance().setFusionConfig(gameActivity);
		String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
		if(sdkName == null || sdkName.length() <= 0){
			MkLog.e("sdkName不能为空！");
			return null;
		}
		String adapterClassName = APAPTER_CLASS_NAME_PREFIX + sdkName.toLowerCase(Locale.ROOT) + APAPTER_CLASS_NAME_SUFFIX;
		// Once an adapter exists it is returned as is, even if the configured SDK name has since
		// changed.
		if(_curAdapter != null){
			return _curAdapter;
		}
		try {
			// Needs a public no-argument constructor and the IAdapter type; any failure lands in
			// the catch and leaves _curAdapter null.
			_curAdapter = (IAdapter) Class.forName(adapterClassName).newInstance();
			return _curAdapter;

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			MkLog.e("找不到" +sdkName + "对应的实现类");
			return null;
		}
	}
	
	public static IAdapter getAdapter(){
		return _curAdapter;
	}


}

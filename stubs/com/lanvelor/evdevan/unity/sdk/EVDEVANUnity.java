package com.lanvelor.evdevan.unity.sdk;

import android.app.Activity;
import android.util.Log;

import com.lanvelor.evdevan.lib.sdk.FNBack;
import com.lanvelor.evdevan.lib.sdk.FNCode;
import com.lanvelor.evdevan.lib.sdk.FNParam;
import com.lanvelor.evdevan.platform.FNConfig4399jm;

/**
 * Stand-in for the platform SDK's Unity entry (the SDK is not rebuilt here): init reads the
 * platform settings and answers success when it was handed an activity.
 */
public class EVDEVANUnity {
	private static final String TAG = "EVDEVAN";

	public static void init(FNParam params, FNBack back) {
		Log.i(TAG, "init platform " + FNConfig4399jm.fn_platformTag + " id " + FNConfig4399jm.fn_platformId
				+ " game " + FNConfig4399jm.fn_gameId);
		if (params.getObj("activity") instanceof Activity) {
			back.onBack(FNCode.SUCC, "init success", params);
		} else {
			back.onBack(FNCode.FAIL, "init failed: no activity", params);
		}
	}
}

package com.lanvelor.evdevan.lib.sdk;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the platform SDK's lifecycle hooks (the SDK is not rebuilt here): each call is
 * logged.
 */
public class EVDEVAN {
	private static final String TAG = "EVDEVAN";

	public static void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}

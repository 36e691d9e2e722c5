package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player, which is an engine and is not rebuilt here. UnitySendMessage
 * writes what the game object would receive to the Android log.
 */
public class UnityPlayer {
	private static final String TAG = "Unity";
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// This only logs; Unity calls the method on the named object.
		Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}

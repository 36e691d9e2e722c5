package com.lanvelor.evdevan.core;

import android.app.Activity;

import com.lanvelor.evdevan.core.listener.SsjjFNExitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNUpdateListener;

/**
 * Stand-in for the platform SDK's core (the SDK is not rebuilt here). There is no update server,
 * so every check finds no new version; exit has nothing to release.
 */
public class SsjjEVDEVAN {
	private static final SsjjEVDEVAN mInstance = new SsjjEVDEVAN();

	public static SsjjEVDEVAN getInstance() {
		return mInstance;
	}

	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		listener.onNotNewVersion();
	}

	public void exit(SsjjFNExitListener listener) {
		listener.onCompleted();
	}
}

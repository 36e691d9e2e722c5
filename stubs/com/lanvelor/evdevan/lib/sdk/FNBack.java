package com.lanvelor.evdevan.lib.sdk;

/**
 * Stand-in for the platform SDK's answer callback (the SDK is not rebuilt here).
 */
public interface FNBack {
	void onBack(int code, String msg, FNParam params);
}

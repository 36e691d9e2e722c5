package com.lanvelor.evdevan.core.listener;

/**
 * Stand-in for the platform SDK's exit callback (the SDK is not rebuilt here).
 */
public interface SsjjFNExitListener {
	void onCompleted();
}

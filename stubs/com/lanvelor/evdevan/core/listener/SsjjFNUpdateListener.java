package com.lanvelor.evdevan.core.listener;

/**
 * Stand-in for the platform SDK's update-check callbacks (the SDK is not rebuilt here).
 */
public interface SsjjFNUpdateListener {
	void onNotSDCard();

	void onNotNewVersion();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onForceUpdateLoading();

	void onException(String e);

	void onCheckVersionFailure();

	void onCancelNormalUpdate();

	void onCancelForceUpdate();
}

package com.lanvelor.evdevan.lib.sdk;

/**
 * Stand-in for the platform SDK's answer codes (the SDK is not rebuilt here).
 */
public class FNCode {
	public static final int SUCC = 0;
	public static final int FAIL = 1;

	public static boolean isSucc(int code) {
		return code == SUCC;
	}
}

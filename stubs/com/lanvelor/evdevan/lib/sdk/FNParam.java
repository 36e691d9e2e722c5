package com.lanvelor.evdevan.lib.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK's parameter bag (the SDK is a sign-in and payment service, not
 * rebuilt here).
 */
public class FNParam {
	private final Map<String, Object> mValues = new HashMap<String, Object>();

	public void putObj(String key, Object value) {
		mValues.put(key, value);
	}

	public Object getObj(String key) {
		return mValues.get(key);
	}
}

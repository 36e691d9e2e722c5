/*
 * Callback names sent to Unity: update-check results and PCM-to-AMR completion.
 */
package com.evdevan.unity;

//回调给Unity的方法名
public class EvdeVanUnityFunction {
	public static final String AndroidCheckUpdate = "AndroidCheckUpdate";
	public static final String AudioSwitchComplete = "AudioSwitchComplete";
}

/*
 * Keeps one shared instance that remembers the Unity game object name given to Init and sends each
 * Callback to that object.
 */
package com.evdevan.unity;

import com.unity3d.player.UnityPlayer;

//把结果回调给Unity中指定的对象
public class AndroidCallbackUnity {
	private static final AndroidCallbackUnity mInstance = new AndroidCallbackUnity();
	private String mGameObjectName;

	public static AndroidCallbackUnity getInstance() {
		return mInstance;
	}

	public void Init(String gameObjectName) {
		mGameObjectName = gameObjectName;
	}

	public void Callback(String method, String message) {
		// Uses the name from the latest Init; before any Init, the object name passed is null.
		UnityPlayer.UnitySendMessage(mGameObjectName, method, message);
	}
}

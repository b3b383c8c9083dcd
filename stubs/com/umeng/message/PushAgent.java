/*
 * Stand-in for Umeng push: the served SDK reaches for its makers' servers and fails Java 17's
 * bytecode check. It only logs that push started.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static PushAgent instance;

	public static PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
		Log.i("PushAgent", "onAppStart");
	}
}

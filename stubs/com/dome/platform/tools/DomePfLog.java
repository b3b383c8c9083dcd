/*
 * Stand-in for the channel SDK's logger.
 */
package com.dome.platform.tools;

import android.util.Log;

public class DomePfLog {
	public static void log(String msg) {
		Log.i("DomePfLog", msg);
	}
}

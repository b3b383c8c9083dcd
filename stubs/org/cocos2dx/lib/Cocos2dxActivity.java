/*
 * Stand-in for the cocos2d-x engine's activity, which can't be had here. There is no GL thread
 * without the engine, so runOnGLThread runs the task at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	/**
	 * cocos2d-x instead queues this on its GL surface's thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}

/*
 * Stand-in for the channel SDK's callback: the SDK answers the game through it.
 */
package com.dome.platform.callback;

public interface DomePfCallback {
	void onCallback(int type, String result);
}

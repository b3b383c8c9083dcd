/*
 * Stand-in for the cocos2d-x Lua bridge, which can't be had here. There is no Lua: it logs the
 * function id and the string, so a run shows what Lua would get.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	/**
	 * Void here; cocos2d-x's native method returns an int.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString " + luaFunctionId + " " + value);
	}
}

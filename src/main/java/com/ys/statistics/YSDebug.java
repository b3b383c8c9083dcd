/*
 * Static logging gate: Log and LogJSON write to Android's info log only while the switch is true,
 * and it starts false.
 */
package com.ys.statistics;

import android.util.Log;

/**
 * 输出Log
 */
public class YSDebug {
	
	private static boolean Debugswitch = false;
	
	/**
	 * 设置Debug开关
	 */
	public static void Set_DebugSwitch(Boolean Iswitch){
		
		// The Boolean argument is unboxed, so passing null throws NullPointerException.
		Debugswitch = Iswitch;	
	}
	
	
	/**
	 * 输出Log
	 */
	public static void Log(String tag,String msg) {
			
		if (Debugswitch) {
			
			Log.i(tag+"----------", msg);
			
		}
		
	}
	
	
	/**
	 * 输出JSON
	 */
	public static void LogJSON(StatisticsData Data) {
			
		if (Debugswitch) {
				
			Log.i("JSON"+"----------", Data.JSONToString());
				
		}
		
	}


}

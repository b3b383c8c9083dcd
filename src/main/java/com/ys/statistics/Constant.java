/*
 * Shared settings: the retry limit, the log-switch file name, and the mutable server URL that
 * HttpRequest posts to.
 */
package com.ys.statistics;

public class Constant {
	public static final int MAX_SendTimes = 3;				//最高执行重发数

	public static final String Logfilename ="/Logswitch.txt";       //Log开关配置文件名

	public static String  URL="";		//服务器提交地址
}

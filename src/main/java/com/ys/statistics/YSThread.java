/*
 * A thread that takes one StatisticsData through Set_Data, which must be called before start, logs
 * it, and then posts it with a new HttpRequest.
 */
package com.ys.statistics;

public class YSThread extends Thread {
	private StatisticsData YSData;

	public void Set_Data(StatisticsData sData) {
		YSData = sData;
	}

	@Override
	public void run() {

		HttpRequest iHttpRequest = new HttpRequest();
		iHttpRequest.Init_executeTimes();
		YSDebug.LogJSON(YSData);
		iHttpRequest.sendPost(YSData);
	}
}

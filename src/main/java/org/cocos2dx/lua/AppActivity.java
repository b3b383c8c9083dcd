/*
 * Sets up BI statistics: initBI reads the app's version name and passes it to YSStatistics with
 * the given platform id, the fixed channel and game ids and the build's debug flag.
 */
package org.cocos2dx.lua;

import android.content.pm.PackageManager;

import com.elnovia.bld.baidu.BuildConfig;
import com.ys.statistics.YSStatistics;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏的cocos2d-x Activity，负责初始化BI统计
 */
public class AppActivity extends Cocos2dxActivity {
	public static final int BI_CHANNEL_ID = 1;	//BI渠道号
	public static final String BI_APP_ID = "bld";	//BI游戏id

	/**
	 * 初始化BI
	 * @param platformId 平台号
	 */
	public void initBI(int platformId) {
		// Stays empty when the package lookup throws; the trace is printed and Initialize still
		// runs.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		YSStatistics.Getinstance().Initialize(this, platformId, BI_CHANNEL_ID, BI_APP_ID, versionName, BuildConfig.DEBUG);
	}
}

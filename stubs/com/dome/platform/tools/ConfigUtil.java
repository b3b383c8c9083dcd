/*
 * Stand-in for the channel SDK's settings loader: reads the properties file that the app ships
 * in its assets.
 */
package com.dome.platform.tools;

import android.content.Context;

import com.dome.platform.pojo.ConfigParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigUtil {
	private static final String FILE_NAME = "domeconfig.properties";

	public static void loadParams(Context context, ConfigParam param) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(FILE_NAME)) {
			properties.load(in);
		}
		param.setDwPlatId(properties.getProperty("dwPlatId"));
		param.setChannelRsaPublic(properties.getProperty("channelRsaPublic"));
	}
}

/*
 * Stand-in for the channel SDK's settings: the platform id and the channel key that
 * ConfigUtil.loadParams reads from the app's assets.
 */
package com.dome.platform.pojo;

public class ConfigParam {
	private String dwPlatId;
	private String channelRsaPublic;

	public String getDwPlatId() {
		return dwPlatId;
	}

	public void setDwPlatId(String dwPlatId) {
		this.dwPlatId = dwPlatId;
	}

	public String getChannelRsaPublic() {
		return channelRsaPublic;
	}

	public void setChannelRsaPublic(String channelRsaPublic) {
		this.channelRsaPublic = channelRsaPublic;
	}
}

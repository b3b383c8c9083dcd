/*
 * Stand-in for the channel SDK (sign-in, billing, anti-addiction), which can't be had here. It logs
 * each call with its argument and answers through the callback that domePfInit kept, as a channel
 * would. Billing always answers unpaid.
 */
package com.dome.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.dome.platform.callback.DomePfCallback;
import com.dome.platform.pojo.ConfigParam;

import java.util.Map;
import java.util.UUID;

public class DomePlatform {
	private static DomePlatform instance;
	private DomePfCallback callback;

	public static DomePlatform getInstance() {
		if (instance == null) {
			instance = new DomePlatform();
		}
		return instance;
	}

	private void log(String call, Object arg) {
		Log.i("DomePlatform", arg == null ? call : call + " " + arg);
	}

	/** Delivers an answer through the kept callback. */
	public void answer(int type, String result) {
		log("answer", type + " " + result);
		callback.onCallback(type, result);
	}

	public void domePfInit(Activity activity, ConfigParam param, DomePfCallback callback) {
		log("domePfInit", "plat=" + param.getDwPlatId() + " key=" + param.getChannelRsaPublic());
		this.callback = callback;
		answer(10001, "{\"channel\":\"standin\",\"subchannel\":\"standin\",\"plat\":\"" + param.getDwPlatId()
				+ "\",\"uuid\":\"" + UUID.randomUUID() + "\"}");
	}

	public void domePfLogin() {
		log("domePfLogin", null);
		answer(10003, "{\"channel_user_id\":\"standin_user\"}");
	}

	public void domePfLogout() {
		log("domePfLogout", null);
		answer(10008, "{}");
	}

	public void domePfExitGame() {
		log("domePfExitGame", null);
		answer(10015, "{}");
	}

	public void domePfAntiAddictionQuery() {
		log("domePfAntiAddictionQuery", null);
		answer(10017, "{\"status\":0}");
	}

	public void domePfRealNameRegister() {
		log("domePfRealNameRegister", null);
	}

	public void domePfPay(Map<String, String> params) {
		log("domePfPay", params);
		answer(20002, "{\"msg\":\"unpaid\"}");
	}

	public void domePfCreateRole(Map<String, String> role) {
		log("domePfCreateRole", role);
	}

	public void domePfEnterGame(Map<String, String> role) {
		log("domePfEnterGame", role);
	}

	public void domePfRoleLevelUp(Map<String, String> role) {
		log("domePfRoleLevelUp", role);
	}

	public void onCreate(Activity activity) {
		log("onCreate", null);
	}

	public void onStart() {
		log("onStart", null);
	}

	public void onRestart() {
		log("onRestart", null);
	}

	public void onResume() {
		log("onResume", null);
	}

	public void onPause() {
		log("onPause", null);
	}

	public void onStop() {
		log("onStop", null);
	}

	public void onDestroy() {
		log("onDestroy", null);
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent", intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult", requestCode + " " + resultCode + " " + data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		log("onConfigurationChanged", newConfig);
	}
}

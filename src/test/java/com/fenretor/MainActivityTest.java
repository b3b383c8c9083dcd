package com.fenretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;

import com.dome.channel.DomePlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Three holes: roleState, level and createTime; createTime has no quotes of its own, so either
	 * a number or a quoted string such as "today" can go in, e.g. format(ROLE, "roleLogin", "5",
	 * "1700000000").
	 */
	private static final String ROLE = "{\"uid\":\"u1\",\"roleState\":\"%s\",\"roleId\":\"1001\",\"level\":\"%s\","
			+ "\"vipLevel\":\"2\",\"roleName\":\"hero\",\"serverId\":\"3\",\"serverName\":\"s3\",\"guildName\":\"g\","
			+ "\"createTime\":%s}";
	/**
	 * Item p6 at price 6 for role 1001 with VIP level 2; the pay test expects these as amount 600
	 * and an extra of 1001_2_p6_6_ followed by digits.
	 */
	private static final String PAY = "{\"uid\":\"u1\",\"roleId\":\"1001\",\"level\":\"5\",\"vipLevel\":\"2\","
			+ "\"roleName\":\"hero\",\"serverId\":\"3\",\"serverName\":\"s3\",\"guildName\":\"g\",\"gold\":\"0\","
			+ "\"createTime\":1700000000,\"payUrl\":\"\",\"platform\":\"8\",\"rechargetype\":\"2\",\"itemid\":\"p6\","
			+ "\"itemname\":\"gems\",\"price\":6,\"changePoint\":\"\"}";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Gives an empty string when nothing was logged under the tag, which the pay test uses to show
	 * the bridge was never called.
	 */
	private static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/** The stand-in SDK's last log line for the call, which ends with its argument. */
	private static String sdkCall(String call) {
		String found = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DomePlatform")) {
			// The trailing space keeps a call from matching another whose name merely starts the
			// same way; later matches overwrite earlier ones.
			if (item.msg.startsWith(call + " ")) {
				found = item.msg;
			}
		}
		return found;
	}

	private static void assertContainsAll(String text, String... parts) {
		for (String part : parts) {
			assertTrue(text, text.contains(part));
		}
	}

	/** Makes the calls from another thread, as Lua does from the GL thread, then lets the UI thread run. */
	private static void fromLua(Runnable calls) throws InterruptedException {
		Thread lua = new Thread(calls);
		lua.start();
		// join makes sure every call has returned, then idle() runs whatever they posted to the UI
		// thread; without it that work would still be queued when the assertions run.
		lua.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertRole(String call, String level) {
		assertContainsAll(sdkCall(call), "role_id=1001", "role_name=hero", "role_level=" + level, "server_id=3",
				"server_name=s3", "role_create_time=1700000000", "guild_Name=g", "vip_Level=2");
	}

	@Test
	public void launchStartsPushAndInitsTheSdkWithTheSettings() {
		assertSame(activity, MainActivity.instance);
		assertTrue(logs("PushAgent").contains("onAppStart"));
		assertTrue(logs("DomePlatform").contains("domePfInit plat=8 key=channelkey"));
		assertTrue(logs("DomePfLog").contains("初始化结果---{\"channel\":\"standin\""));
		assertTrue(logs("DomePlatform").contains("onCreate"));
	}

	@Test
	public void loginHandsUserAndChannelKeyToLua() {
		MainActivity.initLoginResult(11, 12);
		assertTrue(logs("DomePlatform").contains("domePfLogin"));
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains(
				"callLuaFunctionWithString 11 {\"result\":\"success\",\"userId\":\"standin_user\",\"token\":\"channelkey\"}"));
	}

	@Test
	public void loginTroubleShowsToastsAndNonJsonChangesNothing() {
		// Answers go straight into the callback that init kept: 10004, 10005 and 10007 each show a
		// toast, 10006 is only logged, and a body that isn't JSON shows nothing, so the count
		// stays at three.
		DomePlatform sdk = DomePlatform.getInstance();
		sdk.answer(10004, "{}");
		assertEquals("登录超时请重试", ShadowToast.getTextOfLatestToast());
		sdk.answer(10005, "{}");
		assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
		sdk.answer(10007, "{}");
		assertEquals("改SDK无登录可用的回调", ShadowToast.getTextOfLatestToast());
		sdk.answer(10006, "{\"code\":6}");
		assertTrue(logs("DomePfLog").contains("登录结果---{\"code\":6}"));
		sdk.answer(10004, "timeout");
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void logoutReachesLuaFromSdk() {
		MainActivity.initLoginResult(11, 12);
		MainActivity.logout();
		assertTrue(logs("DomePlatform").contains("domePfLogout"));
		assertTrue(logs("Cocos2dxLuaJavaBridge").contains("callLuaFunctionWithString 12 fromSDK"));
	}

	@Test
	public void enterGameCreatesRoleOnlyForANewRole() throws InterruptedException {
		MainActivity.onLoginGame(String.format(ROLE, "roleCreated", "5", "1700000000"));
		assertRole("domePfCreateRole", "5");
		assertRole("domePfEnterGame", "5");

		ShadowLog.clear();
		MainActivity.onLoginGame(String.format(ROLE, "roleLogin", "5", "1700000000"));
		assertEquals("", sdkCall("domePfCreateRole"));
		assertRole("domePfEnterGame", "5");

		ShadowLog.clear();
		// A createTime that isn't a number must stop the enter call.
		MainActivity.onLoginGame(String.format(ROLE, "roleLogin", "5", "\"today\""));
		assertEquals("", sdkCall("domePfEnterGame"));

		// Both calls arrive before the UI thread runs anything, yet the create must still carry
		// level 5, so the level-6 call that follows must not alter it.
		fromLua(() -> {
			MainActivity.onLoginGame(String.format(ROLE, "roleCreated", "5", "1700000000"));
			MainActivity.onLoginGame(String.format(ROLE, "roleLogin", "6", "1700000000"));
		});
		assertRole("domePfCreateRole", "5");
	}

	@Test
	public void levelUpReachesSdkWithTheRole() throws InterruptedException {
		MainActivity.onLoginGame(String.format(ROLE, "roleLogin", "5", "1700000000"));
		MainActivity.setLevelUpInfo(String.format(ROLE, "roleLogin", "6", "1700000000"));
		assertRole("domePfRoleLevelUp", "6");

		ShadowLog.clear();
		// Both level-ups are queued before the UI thread runs; both levels must reach the SDK, so
		// neither is lost or replaced by the other.
		fromLua(() -> {
			MainActivity.setLevelUpInfo(String.format(ROLE, "roleLogin", "7", "1700000000"));
			MainActivity.setLevelUpInfo(String.format(ROLE, "roleLogin", "8", "1700000000"));
		});
		assertContainsAll(logs("DomePlatform"), "role_level=7", "role_level=8");
	}

	@Test
	public void payReachesSdkInFenAndUnpaidAnswerReachesLuaOnlyWhenSet() throws InterruptedException {
		MainActivity.OnPayFunID = 0;
		MainActivity.initPayResult(PAY);
		String pay = sdkCall("domePfPay");
		// The price of 6 must go out as amount 600, in fen.
		assertContainsAll(pay, "amount=600", "quantity=1", "product_id=p6", "virtual_quantity=100",
				"product_name=gems", "server_id=3", "currency=rmb", "product_desc=gems");
		// extra is roleId, vipLevel, itemid and price joined by underscores, then digits; the
		// map's text form ends it with a comma or a closing brace.
		assertTrue(pay, pay.matches(".*extra=1001_2_p6_6_\\d+[,}].*"));
		assertEquals("", logs("Cocos2dxLuaJavaBridge"));

		MainActivity.initPayResult(PAY, 13);
		// Cleared so the pays below don't report to function 13.
		MainActivity.OnPayFunID = 0;
		assertEquals("callLuaFunctionWithString 13 unpaid\n", logs("Cocos2dxLuaJavaBridge"));

		ShadowLog.clear();
		fromLua(() -> {
			MainActivity.initPayResult(PAY);
			MainActivity.initPayResult(PAY.replace("p6", "p30"));
		});
		assertContainsAll(logs("DomePlatform"), "product_id=p6", "product_id=p30");
	}

	@Test
	public void backKeyAsksSdkToExitAndShowsTheGamesDialog() {
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(logs("DomePlatform").contains("domePfExitGame"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出游戏", shadowOf(dialog).getTitle());
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog dismisses itself through a posted message, so the looper has to run before it
		// stops showing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void antiAddictionRegistersRealNameOnlyForStatusZero() {
		DomePlatform.getInstance().answer(10018, "{\"msg\":\"check\"}");
		assertTrue(logs("DomePlatform").contains("domePfAntiAddictionQuery"));
		assertTrue(logs("DomePlatform").contains("domePfRealNameRegister"));

		ShadowLog.clear();
		DomePlatform.getInstance().answer(10017, "{\"status\":1}");
		assertFalse(logs("DomePlatform").contains("domePfRealNameRegister"));
	}

	@Test
	public void lifecycleReachesSdk() {
		Intent again = new Intent("again");
		Intent request = new Intent("pick");
		activity.startActivityForResult(request, 7);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent("picked"));
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.newIntent(again).pause().resume().pause().stop().restart().resume().pause().stop().destroy();
		// The activity must have taken the new intent as its own.
		assertSame(again, activity.getIntent());
		assertContainsAll(logs("DomePlatform"), "onActivityResult 7 -1 Intent { act=picked }", "onConfigurationChanged",
				"onNewIntent Intent { act=again }", "onPause", "onResume", "onStop", "onRestart", "onStart",
				"onDestroy");
	}
}

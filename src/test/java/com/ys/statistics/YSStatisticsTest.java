/*
 * Tests YSStatistics end to end: the JVM's HTTP proxy settings send its posts to a local
 * StatsServer, and each test reads the posted JSON events back from the server's queue.
 * startServer binds the server before setting the proxy, since the port is only known once it is
 * listening. The YSStatistics singleton outlives each call, so every test initializes it, directly
 * or through MainActivity's launch, with the settings it checks.
 */
package com.ys.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.fenretor.MainActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class YSStatisticsTest {
	private final YSStatistics ys = YSStatistics.Getinstance();
	private StatsServer server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = new StatsServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The next event that reached the stats server, posted to /api/flowLog/bld. */
	private JSONObject next() throws Exception {
		// Events are posted off the calling thread, so this waits up to ten seconds; null means
		// none arrived.
		String post = server.posts.poll(10, TimeUnit.SECONDS);
		assertNotNull(post);
		assertTrue(post, post.startsWith("/api/flowLog/bld {"));
		// The JSON starts after the first space, which follows the path.
		return new JSONObject(post.substring(post.indexOf(' ') + 1));
	}

	private static void assertEvent(JSONObject event, String behavior, String... custom) throws Exception {
		assertEquals(behavior, event.getString("behavior"));
		for (int i = 0; i < 4; i++) {
			String key = "custompra" + (i + 1);
			// Custom fields past those given must be absent: assertEvent(e, "3", "1") wants
			// custompra1 to be 1 and custompra2 to custompra4 missing.
			assertEquals(key, i < custom.length ? custom[i] : null, event.optString(key, null));
		}
	}

	@Test
	public void eventsReachTheServerWithBasicDataAndCustomFields() throws Exception {
		// A second Initialize (a second MainActivity.onCreate) still posts to the same address.
		ys.Initialize(activity, 8, 1, "bld", "1.0.0", false);
		ys.Initialize(activity, 8, 1, "bld", "1.0.0", false);
		// Server 3 and operator 4 must come back as serverid and operatorid on every event.
		ys.SetServerInfo(3, 4);
		ys.SetPlayerInfo("acc", 1001L, 5);

		ys.ActivateRole("hero", "mage");
		JSONObject event = next();
		assertEvent(event, "2", "hero", "mage");
		assertEquals("bld", event.getString("gameid"));
		assertEquals("8", event.getString("platformid"));
		assertEquals("1", event.getString("channelid"));
		assertEquals("3", event.getString("serverid"));
		assertEquals("4", event.getString("operatorid"));
		assertEquals("acc", event.getString("accountid"));
		assertEquals("1001", event.getString("roleid"));
		assertEquals("5", event.getString("user_level"));
		assertEquals("1.0.0", event.getString("version"));

		ys.PlayerOnline(true);
		assertEvent(next(), "3", "1");
		// Puts more than a second between online and offline; the offline event's second custom
		// field must then read 1.
		Thread.sleep(1100);
		ys.PlayerOnline(false);
		assertEvent(next(), "3", "2", "1");
		ys.Recharge(RechargeType.GAME_PROP, "6", "60", "rmb");
		assertEvent(next(), "4", "2", "6", "60", "rmb");
		ys.GiveCurrency(10, "login", 70);
		assertEvent(next(), "5", "10", "login", "70");
		ys.PlayerLevelUp(6);
		// A level-up carries no custom fields but changes user_level, which the VIP event below
		// still shows.
		event = next();
		assertEvent(event, "6");
		assertEquals("6", event.getString("user_level"));
		ys.VIPLevelUp(2);
		event = next();
		assertEvent(event, "7", "2");
		assertEquals("6", event.getString("user_level"));
		// Enum arguments go out as numbers: MAIN and SUBMIT both as 2, and CurrencyType.GIVE below
		// also as 2.
		ys.Task(TaskType.MAIN, 42, "find", TaskState.SUBMIT);
		assertEvent(next(), "8", "2", "42", "find", "2");
		ys.ConsumeCurrency(5, "shop", 65, CurrencyType.GIVE);
		assertEvent(next(), "9", "5", "shop", "65", "2");
	}

	@Test
	public void mainActivityLaunchHandsPlatformAndVersionToBI() throws Exception {
		// The launch alone must initialize BI; the platform and version it passed are read back
		// from the next event.
		Robolectric.buildActivity(MainActivity.class).setup();
		ys.VIPLevelUp(1);
		JSONObject event = next();
		assertEquals("8", event.getString("platformid"));
		assertEquals("1.0.0", event.getString("version"));
	}

	@Test
	public void failedPostIsTriedThreeTimesAtMost() throws Exception {
		ys.Initialize(activity, 8, 1, "bld", "1.0.0", true);
		// With the server gone every post fails; the loop below waits up to ten seconds for the
		// give-up line.
		server.stop();
		ys.VIPLevelUp(1);
		String gaveUp = "发送 POST 异常超过最高次数！停止发送 异常信息为----------";
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag(gaveUp).isEmpty(); i++) {
			Thread.sleep(100);
		}
		// The messages are used as log tags; one give-up after two retries means three tries in
		// all.
		assertEquals(1, ShadowLog.getLogsForTag(gaveUp).size());
		assertEquals(2, ShadowLog.getLogsForTag("发送 POST 请求出现异常！继续发送 异常信息为----------").size());
	}

	@Test
	public void logswitchFileTurnsDebugLogsOn() throws Exception {
		// Mounted storage lets the file below be made in the external directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ys.Initialize(activity, 8, 1, "bld", "1.0.0", false);
		ys.VIPLevelUp(1);
		next();
		assertTrue(ShadowLog.getLogsForTag("JSON----------").isEmpty());

		File logswitch = new File(Environment.getExternalStorageDirectory(), "Logswitch.txt");
		assertTrue(logswitch.createNewFile());
		// Initialized again after the file exists, so the switch is seen.
		ys.Initialize(activity, 8, 1, "bld", "1.0.0", false);
		ys.VIPLevelUp(1);
		next();
		// Deleted before the check so a failed assertion doesn't leave the file behind.
		assertTrue(logswitch.delete());
		assertFalse(ShadowLog.getLogsForTag("JSON----------").isEmpty());
	}
}

/*
 * Drives the launch with no assertions: setup() takes MainActivity through create, start and
 * resume, then initLoginResult gets 1 as the Lua function for the login answer and 2 for logout.
 */
package com.fenretor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: Android launches MainActivity (here Robolectric, with the stand-ins
 * of stubs/), then Lua logs in. The log lines show the SDK's calls and answers and what Lua got.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.initLoginResult(1, 2);
	}
}

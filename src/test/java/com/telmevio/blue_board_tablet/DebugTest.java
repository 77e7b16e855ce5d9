/*
 * Checks that Debug.Log writes to the Android log under the tag "Blue Board", as the prefix
 * followed by the message, with ": " and the exception's message appended when one is given. A
 * type it does not know, here 99, still logs, at DEBUG with "Bad type: " in front.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {

	@Test
	public void logReachesTheAndroidLogWithTheExceptionsMessage() {
		Debug.Log(RuntimeEnvironment.getApplication(), Debug.WARN, "Tag: ", "message", new Exception("boom"));
		Debug.Log(RuntimeEnvironment.getApplication(), 99, "Tag: ", "message", null);

		List<LogItem> logs = ShadowLog.getLogsForTag("Blue Board");
		assertEquals(2, logs.size());
		assertEquals(Log.WARN, logs.get(0).type);
		assertEquals("Tag: message: boom", logs.get(0).msg);
		assertEquals(Log.DEBUG, logs.get(1).type);
		assertEquals("Bad type: Tag: message", logs.get(1).msg);
	}
}

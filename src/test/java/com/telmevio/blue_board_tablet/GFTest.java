/*
 * Checks two GF helpers: getRandomString(n) gives n lowercase letters and an empty string for 0,
 * and addToRecentList stores the last address under "last_con_mac". A null address leaves the
 * stored one as it was.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GFTest {

	@Test
	public void randomStringsAreThatManyLowercaseLetters() {
		assertTrue(GF.getRandomString(40).matches("[a-z]{40}"));
		assertEquals("", GF.getRandomString(0));
	}

	@Test
	public void theRecentListKeepsTheLastAddressAndIgnoresNull() {
		Context context = RuntimeEnvironment.getApplication();
		GF.addToRecentList(context, "00:11:22:33:44:01");
		GF.addToRecentList(context, "00:11:22:33:44:02");
		GF.addToRecentList(context, null);
		assertEquals("00:11:22:33:44:02", GF.getSavePref(context).getString("last_con_mac", null));
	}
}

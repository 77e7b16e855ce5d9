/*
 * Builds Main under Robolectric with the shadowed default adapter on, off or missing, and checks
 * where each case leads. With Bluetooth on, Main goes to KeyboardActivity after the splash. With
 * it off, Main requests enabling and then either goes on or finishes with a toast. With no
 * adapter, it toasts and finishes. assertOpensKeyboard polls through Console.waitFor because the
 * keyboard starts only after the splash.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

/** The splash screen and its three ways out. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void withBluetoothOnItOpensTheKeyboardAfterTheSplash() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertOpensKeyboard(main);
	}

	@Test
	public void withBluetoothOffItAsksToEnableItAndGoesOnOrCloses() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		Main yes = Robolectric.buildActivity(Main.class).setup().get();
		IntentForResult request = shadowOf(yes).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
		// The enable request also sits in the started-activities queue; without clearing it, the
		// peek in assertOpensKeyboard would find it at once and the keyboard check would fail.
		shadowOf(yes).clearNextStartedActivities();
		shadowOf(yes).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertOpensKeyboard(yes);

		// The adapter is still off from the start of this test, so this Main asks again.
		Main no = Robolectric.buildActivity(Main.class).setup().get();
		request = shadowOf(no).getNextStartedActivityForResult();
		shadowOf(no).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("The app needs Bluetooth to work...", ShadowToast.getTextOfLatestToast());
		assertTrue(no.isFinishing());
	}

	@Test
	public void withoutAnAdapterItToastsAndCloses() {
		// This makes getDefaultAdapter return null.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(main.getString(R.string.toast_no_bt), ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}

	private static void assertOpensKeyboard(Main main) {
		Console.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(KeyboardActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}

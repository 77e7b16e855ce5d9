/*
 * Has no assertions: its output is the printed screen name, status text and button labels, so a
 * run shows the app's first screen as text.
 */
package com.telmevio.blue_board_tablet;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host, Robolectric: launches Main with Bluetooth on, waits out the
 * splash, opens the screen Main asked for and prints what it shows. Surefire's default run skips
 * this class; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Console.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		// KeyboardActivity is built from Main's own intent, so any extras Main put in it reach the
		// keyboard; the intent's component is not checked first.
		KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, next).setup().get();
		System.out.println("Screen: " + next.getComponent().getShortClassName());
		System.out.println(((TextView) keyboard.findViewById(R.id.main_nav_status_textview)).getText());
		// The four lower buttons, printed in brackets so that an empty label still shows as [].
		int[] buttons = {R.id.keyboard_third_party_1_button, R.id.keyboard_third_party_2_button,
				R.id.keyboard_third_party_3_button, R.id.keyboard_third_party_4_button};
		for (int id : buttons) {
			System.out.println("[" + ((TextView) keyboard.findViewById(id)).getText() + "]");
		}
	}
}

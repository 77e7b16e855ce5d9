/*
 * Drives KeyboardActivity against the Console rule, which plays the far end of the socket. The
 * tests cover a picked and an automatic connect, the JSON lines sent for text and keycodes, a
 * message from the console changing the text field, the toasts for a refused and a lost link, a
 * disconnect the user asked for, and the game pad's buttons. Each test waits on the status text,
 * because the stack reports changes through broadcasts from its own threads.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The link to the console, through KeyboardActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothStackTest {
	@Rule
	public final Console console = new Console();

	@Test
	public void connectsToThePickedDeviceAndKeepsItsAddress() {
		final KeyboardActivity keyboard = console.keyboard();
		// Holding the connect lets the test see the CONNECTING status before the link is up.
		shadowOf(console.socket).blockConnect();
		console.pick(keyboard, Console.ADDRESS);
		Console.waitFor(() -> Console.status(keyboard).equals("Status: " + keyboard.getString(R.string.status_connecting)));

		shadowOf(console.socket).unblockConnect();
		Console.waitFor(() -> Console.status(keyboard).equals("Status: " + keyboard.getString(R.string.status_connected)));
		assertEquals(keyboard.getString(R.string.status_connected) + " Console", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, keyboard.findViewById(R.id.main_nav_disconnect_textview).getVisibility());
		assertEquals(View.GONE, keyboard.findViewById(R.id.main_nav_search_textview).getVisibility());
		// A successful connect stores the address as the last one used.
		assertEquals(Console.ADDRESS, GF.getSavePref(keyboard).getString("last_con_mac", null));
	}

	@Test
	public void autoConnectsSilentlyToTheLastAddress() {
		// A stored last address makes the keyboard connect as soon as it opens.
		GF.addToRecentList(RuntimeEnvironment.getApplication(), Console.ADDRESS);
		final KeyboardActivity keyboard = console.keyboard();
		Console.waitFor(() -> Console.status(keyboard).endsWith(keyboard.getString(R.string.status_connected)));
		// No toast at all: the automatic connect does not announce the connected device.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendsTextAndKeycodesAsJsonLines() throws IOException {
		KeyboardActivity keyboard = console.connectedKeyboard();
		((EditText) keyboard.findViewById(R.id.text_entry_edittext)).setText("hi");
		// Changing the field sends its whole text as one JSON line.
		assertEquals("{\"header\":\"text\",\"text\":\"hi\",\"keyboard-type\":\"third-party\"}", console.nextLine());

		keyboard.findViewById(R.id.keyboard_third_party_2_button).performClick();
		// Button 2 sends its action as a keycode line.
		assertEquals("{\"header\":\"keycode\",\"keycode\":4}", console.nextLine());
	}

	@Test
	public void theConsolesInputTypeMessageSetsTheField() throws IOException {
		KeyboardActivity keyboard = console.connectedKeyboard();
		final EditText field = (EditText) keyboard.findViewById(R.id.text_entry_edittext);
		// The message arrives through ConnectedThread's reader and reaches the keyboard as
		// "broadcast-data"; attribute 1 turns out as TYPE_CLASS_TEXT.
		console.send("{\"header\":\"input-type\",\"attribute\":1,\"current-text\":\"abc\"}");
		Console.waitFor(() -> field.getText().toString().equals("abc"));
		assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
	}

	@Test
	public void aFailedConnectToastsAndShowsNotConnected() throws IOException {
		console.socket.close();
		// The refused connect makes ConnectThread call connectionFailed(), which toasts
		// err_unable_to_connect and sets STATE_NONE.
		shadowOf(console.socket).setConnectException(new IOException("refused"));
		final KeyboardActivity keyboard = console.keyboard();
		console.pick(keyboard, Console.ADDRESS);
		Console.waitFor(() -> Console.status(keyboard).endsWith(keyboard.getString(R.string.status_not_connected)));
		assertEquals(keyboard.getString(R.string.err_unable_to_connect), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theConsoleGoingAwayToastsTheLostConnection() throws IOException {
		final KeyboardActivity keyboard = console.connectedKeyboard();
		// End of stream makes readLine() return null, so connectionLost() toasts
		// err_connection_lost.
		shadowOf(console.socket).getInputStreamFeeder().close();
		Console.waitFor(() -> Console.status(keyboard).endsWith(keyboard.getString(R.string.status_not_connected)));
		assertEquals(keyboard.getString(R.string.err_connection_lost), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSearchButtonDisconnectsWhileConnected() {
		KeyboardActivity keyboard = console.connectedKeyboard();
		// Cleared so that the assertNull below proves the click opened no device list.
		shadowOf(keyboard).clearNextStartedActivities();
		keyboard.findViewById(R.id.main_nav_search_layout).performClick();
		Console.idle();
		assertEquals("Status: " + keyboard.getString(R.string.status_not_connected), Console.status(keyboard));
		assertEquals(View.VISIBLE, keyboard.findViewById(R.id.main_nav_search_textview).getVisibility());
		assertNull(shadowOf(keyboard).getNextStartedActivity());
		// the user's own disconnect toasts nothing after the connected toast
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void theGamePadSendsItsButtonsAndShowsTheDpadZone() throws IOException {
		KeyboardActivity keyboard = console.connectedKeyboard();
		// The quick switch shows the game pad.
		keyboard.findViewById(R.id.main_nav_quick_switch_layout).performClick();
		Console.idle();

		touch(keyboard.findViewById(R.id.ouya_button_o), MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals("{\"header\":\"keycode\",\"keycode\":96}", console.nextLine());

		ImageView dpad = (ImageView) keyboard.findViewById(R.id.ouya_dpad);
		// A touch at the top centre of the pad sends one keycode line and swaps in the up image;
		// lifting the finger restores the plain image.
		touch(dpad, MotionEvent.ACTION_DOWN, dpad.getWidth() / 2, 1);
		assertEquals("{\"header\":\"keycode\",\"keycode\":19}", console.nextLine());
		assertEquals(R.drawable.ouya_dpad_up, shadowOf(dpad.getDrawable()).getCreatedFromResId());
		touch(dpad, MotionEvent.ACTION_UP, dpad.getWidth() / 2, 1);
		assertEquals(R.drawable.ouya_dpad, shadowOf(dpad.getDrawable()).getCreatedFromResId());
	}

	/**
	 * A single event with zero down time, event time and meta state, handed straight to the view's
	 * touch handling.
	 */
	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}

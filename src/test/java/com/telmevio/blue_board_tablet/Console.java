/*
 * Sets up, for each test, an enabled adapter with one device named "Console" at ADDRESS and the
 * socket Robolectric hands out for it. Tests write to the console through send(), read the app's
 * lines through nextLine(), and connect through pick(), which answers the device list without
 * running it. waitFor() runs the main looper between checks, so the broadcasts the stack's threads
 * post are delivered. after() destroys every screen opened through open().
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Test rule: the console at the other end of the link, played through Robolectric's Bluetooth
 * shadows, and the screens a test opens, destroyed again when it ends.
 */
class Console extends ExternalResource {
	static final String ADDRESS = "00:11:22:33:44:55";

	BluetoothAdapter adapter;
	// the one socket Robolectric gives for any device in a test: the app's too
	BluetoothSocket socket;
	private BufferedReader sent;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Override
	protected void before() throws IOException {
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
		// This name is what the connected toast shows.
		shadowOf(device).setName("Console");
		socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		// Reads what the app writes to the socket's output stream.
		sent = new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink(), "UTF-8"));
	}

	<T extends Activity> ActivityController<T> open(Class<T> activityClass, Intent intent) {
		// setup() runs the activity through its start-up lifecycle until it is resumed.
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
		// Kept so that after() can destroy it.
		opened.add(controller);
		return controller;
	}

	KeyboardActivity keyboard() {
		return open(KeyboardActivity.class, null).get();
	}

	/** Picks the console in the device list that the search button opens. */
	void pick(Activity keyboard, String address) {
		keyboard.findViewById(R.id.main_nav_search_layout).performClick();
		IntentForResult request = shadowOf(keyboard).getNextStartedActivityForResult();
		assertEquals(DeviceListActivity.class.getName(), request.intent.getComponent().getClassName());
		// The device list is never run: its answer is handed straight to the keyboard.
		shadowOf(keyboard).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address));
	}

	/** Connects the keyboard to the console by the user's pick. */
	KeyboardActivity connect(final KeyboardActivity keyboard) {
		pick(keyboard, ADDRESS);
		waitFor(() -> status(keyboard).endsWith(keyboard.getString(R.string.status_connected)));
		return keyboard;
	}

	KeyboardActivity connectedKeyboard() {
		return connect(keyboard());
	}

	/** The next line that the app wrote to the console. */
	String nextLine() throws IOException {
		// Waiting for bytes first keeps readLine() from blocking while the app's thread has not
		// written yet.
		waitFor(() -> {
			try {
				return shadowOf(socket).getOutputStreamSink().available() > 0;
			} catch (IOException e) {
				return false;
			}
		});
		return sent.readLine();
	}

	void send(String line) throws IOException {
		// Lines go to the app's reader in the same UTF-8, one line per message.
		shadowOf(socket).getInputStreamFeeder().write((line + "\n").getBytes("UTF-8"));
		shadowOf(socket).getInputStreamFeeder().flush();
	}

	@Override
	protected void after() {
		for (ActivityController<?> controller : opened) {
			// A screen that already finished and was destroyed is skipped.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		// Runs what the destroyed screens left queued on the main looper.
		idle();
	}

	static String status(Activity keyboard) {
		return ((TextView) keyboard.findViewById(R.id.main_nav_status_textview)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	static void waitFor(BooleanSupplier condition) {
		// 500 tries with a 10 ms sleep between them.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}
}

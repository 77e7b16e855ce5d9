/*
 * Runs DeviceListActivity directly, with devices added through the adapter's shadow: paired
 * devices listed and a tap returning the address, a scan filled by broadcasts with the none_found
 * row when nothing turns up, and the none_paired row sent back to the keyboard. The last test
 * hands the list's real answer to KeyboardActivity to show that such a row is refused.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** Picking the console from the paired devices or a scan. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
	@Rule
	public final Console console = new Console();

	@Test
	public void pairedDevicesShowAndATapReturnsTheAddress() {
		BluetoothDevice one = device("00:11:22:33:44:01", "One");
		BluetoothDevice two = device("00:11:22:33:44:02", "Two");
		shadowOf(console.adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(one, two)));
		DeviceListActivity list = console.open(DeviceListActivity.class, null).get();
		// Set in onCreate before any tap.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());

		ListView paired = (ListView) list.findViewById(R.id.paired_devices);
		assertEquals(2, paired.getAdapter().getCount());
		// A HashSet has no fixed order, so the test finds which row holds "Two".
		int second = paired.getAdapter().getItem(0).equals("Two\n00:11:22:33:44:02") ? 0 : 1;
		assertEquals("Two\n00:11:22:33:44:02", paired.getAdapter().getItem(second));
		shadowOf(paired).performItemClick(second);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("00:11:22:33:44:02", shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
		assertTrue(list.isFinishing());
	}

	@Test
	public void aScanAddsTheDevicesFoundAndSaysWhenItEnds() {
		DeviceListActivity list = console.open(DeviceListActivity.class, null).get();
		list.findViewById(R.id.button_scan).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.button_scan).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.title_new_devices).getVisibility());
		assertEquals(list.getString(R.string.scanning), list.getTitle());
		assertTrue(console.adapter.isDiscovering());

		// The broadcast reaches the receiver the activity registered, which adds the unpaired
		// device.
		broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device("00:11:22:33:44:66", "Found")));
		broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		ListView found = (ListView) list.findViewById(R.id.new_devices);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("Found\n00:11:22:33:44:66", found.getAdapter().getItem(0));
		assertEquals(list.getString(R.string.select_device), list.getTitle());

		// A second, fresh list whose scan finds nothing.
		DeviceListActivity empty = console.open(DeviceListActivity.class, null).get();
		empty.findViewById(R.id.button_scan).performClick();
		broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		ListView none = (ListView) empty.findViewById(R.id.new_devices);
		assertEquals(empty.getString(R.string.none_found), none.getAdapter().getItem(0));
	}

	@Test
	public void theNonePairedRowIsRefusedAsAnInvalidAddress() {
		shadowOf(console.adapter).setBondedDevices(Collections.<BluetoothDevice>emptySet());
		KeyboardActivity keyboard = console.keyboard();
		keyboard.findViewById(R.id.main_nav_search_layout).performClick();
		IntentForResult request = shadowOf(keyboard).getNextStartedActivityForResult();
		DeviceListActivity list = console.open(DeviceListActivity.class, request.intent).get();

		ListView paired = (ListView) list.findViewById(R.id.paired_devices);
		assertEquals(list.getString(R.string.none_paired), paired.getAdapter().getItem(0));
		// Tapping the none_paired row still returns RESULT_OK with the row's last 17 characters as
		// the address.
		shadowOf(paired).performItemClick(0);
		shadowOf(keyboard).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		Console.idle();
		assertEquals("Unable to connect to device. Invalid address.", ShadowToast.getTextOfLatestToast());
		// The status stays at nav_status, so no connect was started.
		assertEquals(keyboard.getString(R.string.nav_status), Console.status(keyboard));
	}

	private BluetoothDevice device(String address, String name) {
		BluetoothDevice device = console.adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		return device;
	}

	/**
	 * Sent app-wide, then delivered by running the main looper.
	 */
	private static void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		Console.idle();
	}
}

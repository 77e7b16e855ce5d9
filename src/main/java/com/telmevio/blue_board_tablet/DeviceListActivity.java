/*
 * Offers the devices to connect to. onCreate fills the paired list from the adapter's bonded set;
 * the scan button starts discovery, and the registered receiver fills the second list from
 * ACTION_FOUND broadcasts. A tap on either list cuts the row's address off its text and finishes
 * with it. The receiver lives from onCreate to onDestroy.
 */
package com.telmevio.blue_board_tablet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

/**
 * Lists the paired devices and, after a scan, the others in range. A tap on a row returns its
 * address under EXTRA_DEVICE_ADDRESS; leaving without a tap returns RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity {
	private static final String LOG_TAG = "DeviceListActivity: ";

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	// a row is the device's name, a new line and its address, which is 17 characters long
	private static final int ADDRESS_LENGTH = 17;

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");
		setContentView(R.layout.device_list);

		// the answer when the user leaves without picking a device
		setResult(Activity.RESULT_CANCELED);

		findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doDiscovery();
				// Hiding the button allows only one scan per opening of the screen.
				v.setVisibility(View.GONE);
			}
		});

		ArrayAdapter<String> pairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);

		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Unregistered in onDestroy; the receiver adds rows as long as the activity lives.
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		// An empty bonded set gives a single none_paired row; it can be tapped too, and its last
		// 17 characters go back as the address, which the keyboard refuses as invalid.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				pairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			pairedDevicesArrayAdapter.add(getString(R.string.none_paired));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log("onDestroy");

		if (mBtAdapter != null) {
			// Discovery is adapter-wide and would otherwise go on after this screen closes.
			mBtAdapter.cancelDiscovery();
		}
		unregisterReceiver(mReceiver);
	}

	private void doDiscovery() {
		Log("doDiscovery");

		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

		// A scan already running is cancelled first, so a click always starts a fresh scan.
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
	}

	private OnItemClickListener mDeviceClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// discovery is costly, and the connection is about to start
			mBtAdapter.cancelDiscovery();

			String info = ((TextView) v).getText().toString();
			// For "Two\n00:11:22:33:44:02", 21 characters long, substring(21 - 17 = 4) gives
			// "00:11:22:33:44:02".
			String address = info.substring(info.length() - ADDRESS_LENGTH);

			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	// adds each device found that is not paired, and says when the scan is over
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Paired devices are already in the first list.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setTitle(R.string.select_device);
				// Only when the scan added nothing, so the none_found row never sits beside real
				// devices.
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					mNewDevicesArrayAdapter.add(getString(R.string.none_found));
				}
			}
		}
	};

	private void Log(String textToLog) {
		Debug.Log(this, Debug.DEBUG, LOG_TAG, textToLog, null);
	}
}

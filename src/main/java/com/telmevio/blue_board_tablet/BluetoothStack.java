/*
 * Runs one Bluetooth link at a time on two worker threads. ConnectThread opens the socket and
 * hands it to connected(), which starts a ConnectedThread that reads lines until the stream ends.
 * connect() and disconnect() always stop both threads first, and a callback from a thread that is
 * no longer the current one is ignored, so a stale attempt cannot overwrite a newer state. The
 * fields are guarded by the instance lock, and write() takes the thread reference under that lock
 * but sends outside it.
 */
package com.telmevio.blue_board_tablet;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth link to the console: an RFCOMM socket carrying one JSON object's text per line,
 * UTF-8, in both directions. Each change of state, the connected device's name, each line read and
 * each error are sent as local broadcasts "btClientBroadcast", which KeyboardActivity receives.
 */
public class BluetoothStack {
	private static final String LOG_TAG = "BluetoothStack: ";

	// the serial port profile
	private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// the states that KeyboardActivity's receiver reads
	static final int STATE_NONE = 0;
	static final int STATE_CONNECTING = 2;
	static final int STATE_CONNECTED = 3;

	private final Context mContext;
	private final BluetoothAdapter mAdapter;
	/**
	 * Changed only through setState(), so every change reaches the receiver as a broadcast.
	 */
	private int mState = STATE_NONE;
	/**
	 * Non-null only while an attempt is pending; connected() and connectionFailed() compare the
	 * calling thread with it to tell a current attempt from a cancelled one.
	 */
	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;

	public BluetoothStack(Context context, BluetoothAdapter adapter) {
		mContext = context;
		mAdapter = adapter;
	}

	public synchronized int getState() {
		return mState;
	}

	/**
	 * Ends any link or attempt under way, then connects to device on a thread of its own.
	 */
	public synchronized void connect(BluetoothDevice device) {
		Log("connect: " + device.getAddress());
		stopThreads();
		// The state is broadcast after the old threads are stopped, so the receiver sees
		// CONNECTING only for the new attempt.
		setState(STATE_CONNECTING);
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
	}

	/**
	 * Closes the link the user asked to end: no toast follows.
	 */
	public synchronized void disconnect() {
		Log("disconnect");
		stopThreads();
		setState(STATE_NONE);
	}

	/**
	 * Sends the object's text and a new line. Nothing is sent while not connected.
	 */
	public void write(JSONObject json) {
		ConnectedThread connectedThread;
		synchronized (this) {
			if (mState != STATE_CONNECTED) {
				return;
			}
			connectedThread = mConnectedThread;
		}
		// Sending outside the lock keeps a slow socket write from holding up connect() or
		// disconnect(); if the link is closed meanwhile, the write fails and is only logged.
		connectedThread.write(json.toString() + "\n");
	}

	/**
	 * Closing a socket is what ends a blocked connect() or readLine(); the thread then calls back,
	 * finds it is no longer the current one and changes nothing.
	 */
	private void stopThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	/**
	 * Called only while the lock is held, from synchronized methods, so the field and the
	 * broadcast order stay consistent.
	 */
	private void setState(int state) {
		Log("setState: " + mState + " -> " + state);
		mState = state;
		Intent intent = new Intent("btClientBroadcast");
		intent.putExtra("state-change", state);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private void broadcast(String key, String value) {
		Intent intent = new Intent("btClientBroadcast");
		intent.putExtra(key, value);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private synchronized void connected(ConnectThread thread, BluetoothSocket socket, BluetoothDevice device) {
		if (thread != mConnectThread) {
			// cancelled or replaced while connecting
			close(socket);
			return;
		}
		// Cleared before the streams are opened, so a later stopThreads() does not close the
		// socket now owned by the ConnectedThread.
		mConnectThread = null;
		try {
			mConnectedThread = new ConnectedThread(socket);
		} catch (IOException e) {
			Log(Debug.WARN, "Unable to open the socket's streams", e);
			close(socket);
			failed(R.string.err_unable_to_connect);
			return;
		}
		// CONNECTED is broadcast before the reader starts, so every "broadcast-data" line arrives
		// after it; the tests see the device name as the toast "Connected Console".
		setState(STATE_CONNECTED);
		broadcast("broadcast-device-name", device.getName());
		mConnectedThread.start();
	}

	/**
	 * A failure from a cancelled or replaced attempt is dropped, so disconnect() during a connect
	 * shows no toast.
	 */
	private synchronized void connectionFailed(ConnectThread thread) {
		if (thread == mConnectThread) {
			mConnectThread = null;
			failed(R.string.err_unable_to_connect);
		}
	}

	private synchronized void connectionLost(ConnectedThread thread) {
		// after disconnect() the thread is no longer the current one, and the end is not news
		if (thread == mConnectedThread) {
			// Closing the socket also closes the output stream that write() uses.
			mConnectedThread.cancel();
			mConnectedThread = null;
			failed(R.string.err_connection_lost);
		}
	}

	/**
	 * The toast goes out before the state change, and the receiver gets both in that order.
	 */
	private void failed(int toastId) {
		broadcast("toast", mContext.getString(toastId));
		setState(STATE_NONE);
	}

	private void close(BluetoothSocket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log(Debug.WARN, "Unable to close the socket", e);
			}
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private BluetoothSocket mSocket;

		public ConnectThread(BluetoothDevice device) {
			mDevice = device;
			try {
				// If creation fails, mSocket stays null and run() reports the failure through the
				// "no socket" exception.
				mSocket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
			} catch (IOException e) {
				Log(Debug.WARN, "Unable to create the socket", e);
			}
		}

		public void run() {
			try {
				if (mSocket == null) {
					throw new IOException("no socket");
				}
				// a discovery under way slows the connection down
				mAdapter.cancelDiscovery();
				// Blocks until the link is up, the device refuses, or cancel() closes the socket.
				mSocket.connect();
			} catch (IOException e) {
				Log(Debug.WARN, "Unable to connect", e);
				close(mSocket);
				connectionFailed(this);
				return;
			}
			// connected() decides whether this attempt is still wanted and otherwise closes the
			// socket.
			connected(this, mSocket, mDevice);
		}

		public void cancel() {
			close(mSocket);
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mSocket;
		private final BufferedReader mReader;
		private final OutputStream mOutputStream;

		public ConnectedThread(BluetoothSocket socket) throws IOException {
			mSocket = socket;
			// UTF-8 on both sides, matching write().
			mReader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			mOutputStream = socket.getOutputStream();
		}

		public void run() {
			try {
				String line;
				// readLine() returns null at end of stream and throws once cancel() closes the
				// socket; either way the loop ends and connectionLost() runs.
				while ((line = mReader.readLine()) != null) {
					broadcast("broadcast-data", line);
				}
			} catch (IOException e) {
				Log(Debug.INFO, "Reading ended", e);
			}
			connectionLost(this);
		}

		/**
		 * Errors are only logged: a dead link is reported by the reading thread, not here.
		 */
		public void write(String text) {
			try {
				mOutputStream.write(text.getBytes("UTF-8"));
				mOutputStream.flush();
			} catch (IOException e) {
				Log(Debug.WARN, "Unable to write", e);
			}
		}

		public void cancel() {
			close(mSocket);
		}
	}

	private void Log(String textToLog) {
		Log(Debug.DEBUG, textToLog, null);
	}

	/**
	 * Every message goes to Debug.Log with the "BluetoothStack: " prefix.
	 */
	private void Log(int type, String message, Exception e) {
		Debug.Log(mContext, type, LOG_TAG, message, e);
	}
}

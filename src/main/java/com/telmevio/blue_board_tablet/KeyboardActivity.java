/*
 * Lets the user type text or press game pad buttons on this device, and sends each input as a JSON
 * message over a Bluetooth link held by BluetoothStack. changeLayout switches between the keyboard
 * and pad layouts. On every call it rewires listeners, restores the typed text, reapplies the
 * status line and loads an ad, and it runs on create, resume, configuration change and quick
 * switch. Outgoing input goes through sendText or sendKeycode, which check isBluetoothConnected
 * first. Incoming data, device names, state changes and toasts arrive as local broadcasts on
 * "btClientBroadcast" and are handled by mReceiver. The label and keycode of each of the four
 * lower keyboard buttons live in preferences, are edited through ButtonActionDialog and are saved
 * in onActivityResult.
 */
package com.telmevio.blue_board_tablet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener for the nine pad views wired in setupOuyaPad, which all share one
 * onTouch that tells them apart by view id. Implements TextWatcher for the text entry field, so
 * every edit is forwarded.
 */
public class KeyboardActivity extends Activity implements OnTouchListener, TextWatcher {

	private static final String LOG_TAG = "KeyboardActivity: ";
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * differ from ACTION_BUTTON.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;
	/**
	 * changeLayout has a case only for these two values, and currentLayout always holds one of
	 * them.
	 */
	private static final int LAYOUT_KEYBOARD = 0;
	private static final int LAYOUT_OUYA_PAD = 1;
	private static final int ACTION_BUTTON = 2;

	/**
	 * Reassigned each time the keyboard layout is inflated; while the pad layout is shown it still
	 * refers to the field from the last keyboard layout.
	 */
	private EditText currentEditText = null;
	/**
	 * Last non-null status given to updateStatus, reapplied after every layout rebuild because
	 * setContentView creates a fresh status view.
	 */
	private String currentStatus = null;
	private int currentLayout = LAYOUT_KEYBOARD;
	/**
	 * Set to false only when the user picks a device from the list, so the "connected" toast
	 * appears for that pick but not for automatic connects; the receiver sets it back to true
	 * after the toast.
	 */
	private boolean isReconnect = true;
	/**
	 * Last known content of the entry field, used by changeLayout to refill the newly inflated
	 * field after a switch or configuration change.
	 */
	private String currentText;
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	private String mConnectedDeviceName = null;
	/**
	 * Recorded when a connection is requested, not when it succeeds; the receiver adds it to the
	 * recent list on STATE_CONNECTED.
	 */
	private String mConnectedDeviceAddress = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothStack mBluetoothStack = null;

	// declare the animations to be used for the button down and up action
	private ScaleAnimation buttonDownAnim, buttonUpAnim;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");

		// The tracker must exist before changeLayout, which sends a screen view to it on every
		// call.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));

		// connect gui stuff
		changeLayout(currentLayout);

		// setup broadcaster
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("btClientBroadcast"));

		// Setup connection
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// changeLayout has already run before the adapter and stack exist; that works because
		// currentStatus is still null and updateStatus ignores a null status. getDefaultAdapter
		// returns null on hardware without Bluetooth, which isBluetoothEnabled reports as a toast
		// and status.
		mBluetoothStack = new BluetoothStack(this, mBluetoothAdapter);

		// Runs last because it needs both the adapter and the stack.
		autoConnect();
	}

	public void onStart() {
		super.onStart();
		Log("onStart");

		EasyTracker.getInstance().activityStart(this); // ga start
	}

	public synchronized void onResume() {
		super.onResume();
		Log("onResume");

		// Rebuilds the layout so labels saved by ButtonActionDialog appear, since onActivityResult
		// runs before onResume. On first start this repeats the build done in onCreate.
		changeLayout(currentLayout);

		// Window flags are read on every resume so changes made in Settings take effect on return.
		SharedPreferences pref = GF.getSavePref(this);
		if (pref.getBoolean("full-screen", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (pref.getBoolean("keep-screen-on", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public void onPause() {
		super.onPause();
		Log("onPause");
	}

	public void onStop() {
		super.onStop();
		Log("onStop");

		EasyTracker.getInstance().activityStop(this); // ga stop
	}

	public void onDestroy() {
		super.onDestroy();
		Log("onDestroy");

		// Unregister broadcast listeners
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

		if (mBluetoothStack != null) {
			mBluetoothStack.disconnect();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		Log("on config change");

		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		}
		// Reinflates the current layout for the new configuration; currentText and currentStatus
		// carry the text and status across.
		changeLayout(currentLayout);
	}

	/**
	 * Has to run after each setContentView because the listeners attach to the views just
	 * inflated; both layouts contain these nav views.
	 */
	private void navButtonHandler() {
		Log("navButtonHandler");

		// quick switch
		final LinearLayout quickButton = (LinearLayout) findViewById(R.id.main_nav_quick_switch_layout);
		quickButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (currentLayout == LAYOUT_KEYBOARD) {
					// The warning popup appears only the first time; the flag is committed right
					// after the popup starts, and the layout switches whether or not the popup was
					// shown.
					if (!GF.getSavePref(KeyboardActivity.this).getBoolean("ouya_pad_warning", false)) {
						Intent i = new Intent(KeyboardActivity.this, PopupDialog.class);
						Bundle b = new Bundle();
						b.putInt("inputtype", 0);
						b.putString("text", getString(R.string.ouya_pad_warning));
						b.putString("positive_button", getString(R.string.ok));
						i.putExtras(b);
						startActivity(i);
						GF.getSavePref(KeyboardActivity.this).edit().putBoolean("ouya_pad_warning", true).commit();
					}
					changeLayout(LAYOUT_OUYA_PAD);
				} else {
					changeLayout(LAYOUT_KEYBOARD);
				}
			}
		});
		// Returning false lets the click listener still fire; the listener only tints the
		// background while the finger is down or moving, and any other action, such as up or
		// cancel, restores it.
		quickButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					quickButton.setBackgroundColor(getResources().getColor(R.color.nav_item_selected));
					break;
				default:
					quickButton.setBackgroundColor(getResources().getColor(R.color.nav_item_not_selected));
				}
				return false;
			}
		});

		// search
		final LinearLayout searchButton = (LinearLayout) findViewById(R.id.main_nav_search_layout);
		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The same button disconnects when connected and searches otherwise. With the
				// adapter off, isBluetoothConnected sets the status and scan then returns without
				// opening the list.
				if (isBluetoothConnected()) {
					mBluetoothStack.disconnect();
				} else {
					scan();
				}
			}
		});
		searchButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					searchButton.setBackgroundColor(getResources().getColor(R.color.nav_item_selected));
					break;
				default:
					searchButton.setBackgroundColor(getResources().getColor(R.color.nav_item_not_selected));
				}
				return false;
			}
		});

		// settings
		final LinearLayout settingsButton = (LinearLayout) findViewById(R.id.main_nav_settings_layout);
		settingsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Log("launch settings");
				Intent i = new Intent(KeyboardActivity.this, Settings.class);
				startActivity(i);
			}
		});
		settingsButton.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					settingsButton.setBackgroundColor(getResources().getColor(R.color.nav_item_selected));
					break;
				default:
					settingsButton.setBackgroundColor(getResources().getColor(R.color.nav_item_not_selected));
				}
				return false;
			}
		});
	}

	/**
	 * Each of the four buttons takes its label from button_N_text and its keycode from
	 * button_N_action, where -1 means clear the field. The defaults are -1 with "Clear",
	 * KEYCODE_BACK with "Back", KEYCODE_MENU with "Menu" and KEYCODE_ENTER with "Enter", repeated
	 * in the click and long-click handlers.
	 */
	private void keyboardLowerNavButtonHandler() {
		Log("keyboardLowerNavButtonHandler");

		final SharedPreferences pref = GF.getSavePref(this);

		// button 1
		final Button button1 = (Button) findViewById(R.id.keyboard_third_party_1_button);
		button1.setText(pref.getString("button_1_text", "Clear"));
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The action is read on every click, so a new value applies without rebuilding.
				// Clearing the field fires afterTextChanged, which sends the empty text to the
				// device.
				int action = GF.getSavePref(KeyboardActivity.this).getInt("button_1_action", -1);
				if (action == -1) {
					// trigger custom stuff
					currentText = "";
					currentEditText.setText("");
				} else {
					// trigger action
					sendKeycode(action);
				}
			}
		});
		// Opens the editor with the button number, current label and action; the result returns
		// under ACTION_BUTTON. Returning true consumes the long press, so no click follows it.
		button1.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				Intent i = new Intent(KeyboardActivity.this, ButtonActionDialog.class);
				Bundle b = new Bundle();
				b.putInt("button-number", 1);
				b.putString("set-name", button1.getText().toString());
				b.putInt("set-action", pref.getInt("button_1_action", -1));
				i.putExtras(b);
				startActivityForResult(i, ACTION_BUTTON);
				return true;
			}
		});

		// button 2
		final Button button2 = (Button) findViewById(R.id.keyboard_third_party_2_button);
		button2.setText(pref.getString("button_2_text", "Back"));
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Default KEYCODE_BACK goes with the "Back" label default; the long-click extras
				// use the same default.
				int action = GF.getSavePref(KeyboardActivity.this).getInt("button_2_action", KeyEvent.KEYCODE_BACK);
				if (action == -1) {
					// trigger custom stuff
					currentText = "";
					currentEditText.setText("");
				} else {
					// trigger action
					sendKeycode(action);
				}
			}
		});
		button2.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				Intent i = new Intent(KeyboardActivity.this, ButtonActionDialog.class);
				Bundle b = new Bundle();
				b.putInt("button-number", 2);
				b.putString("set-name", button2.getText().toString());
				b.putInt("set-action", pref.getInt("button_2_action", KeyEvent.KEYCODE_BACK));
				i.putExtras(b);
				startActivityForResult(i, ACTION_BUTTON);
				return true;
			}
		});

		// button 3
		final Button button3 = (Button) findViewById(R.id.keyboard_third_party_3_button);
		button3.setText(pref.getString("button_3_text", "Menu"));
		button3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Default KEYCODE_MENU goes with the "Menu" label default.
				int action = GF.getSavePref(KeyboardActivity.this).getInt("button_3_action", KeyEvent.KEYCODE_MENU);
				if (action == -1) {
					// trigger custom stuff
					currentText = "";
					currentEditText.setText("");
				} else {
					// trigger action
					sendKeycode(action);
				}
			}
		});
		button3.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				Intent i = new Intent(KeyboardActivity.this, ButtonActionDialog.class);
				Bundle b = new Bundle();
				b.putInt("button-number", 3);
				b.putString("set-name", button3.getText().toString());
				b.putInt("set-action", pref.getInt("button_3_action", KeyEvent.KEYCODE_MENU));
				i.putExtras(b);
				startActivityForResult(i, ACTION_BUTTON);
				return true;
			}
		});

		// button 4
		final Button button4 = (Button) findViewById(R.id.keyboard_third_party_4_button);
		button4.setText(pref.getString("button_4_text", "Enter"));
		button4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Default KEYCODE_ENTER goes with the "Enter" label default.
				int action = GF.getSavePref(KeyboardActivity.this).getInt("button_4_action", KeyEvent.KEYCODE_ENTER);
				if (action == -1) {
					// trigger custom stuff
					currentText = "";
					currentEditText.setText("");
				} else {
					// trigger action
					sendKeycode(action);
				}
			}
		});
		button4.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				Intent i = new Intent(KeyboardActivity.this, ButtonActionDialog.class);
				Bundle b = new Bundle();
				b.putInt("button-number", 4);
				b.putString("set-name", button4.getText().toString());
				b.putInt("set-action", pref.getInt("button_4_action", KeyEvent.KEYCODE_ENTER));
				i.putExtras(b);
				startActivityForResult(i, ACTION_BUTTON);
				return true;
			}
		});
	}

	/**
	 * Every pad view routes to this activity's onTouch; any view id not listed there as a face or
	 * trigger button is treated as the D-Pad.
	 */
	private void setupOuyaPad() {
		// d-pad
		findViewById(R.id.ouya_dpad).setOnTouchListener(this);		
		// buttons
		findViewById(R.id.ouya_button_o).setOnTouchListener(this);
		findViewById(R.id.ouya_button_u).setOnTouchListener(this);
		findViewById(R.id.ouya_button_y).setOnTouchListener(this);
		findViewById(R.id.ouya_button_a).setOnTouchListener(this);
		// trigger buttons
		findViewById(R.id.ouya_button_l1).setOnTouchListener(this);
		findViewById(R.id.ouya_button_l2).setOnTouchListener(this);
		findViewById(R.id.ouya_button_r1).setOnTouchListener(this);
		findViewById(R.id.ouya_button_r2).setOnTouchListener(this);
	}

	private void updateStatus(String status) {
		Log("updateStatus: " + status);
		// A null status leaves the view and currentStatus untouched, so changeLayout can call this
		// before any status exists.
		if (status != null) {
			TextView statusTextView = (TextView) findViewById(R.id.main_nav_status_textview);
			statusTextView.setText(getString(R.string.nav_status) + " " + status);

			// Checked without isBluetoothConnected(), whose enabled check calls this method again.
			if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothStack != null && mBluetoothStack.getState() == BluetoothStack.STATE_CONNECTED) {
				((ImageView) findViewById(R.id.main_nav_search_imageview)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_disconnect));
				findViewById(R.id.main_nav_search_textview).setVisibility(View.GONE);
				findViewById(R.id.main_nav_disconnect_textview).setVisibility(View.VISIBLE);
			} else {
				((ImageView) findViewById(R.id.main_nav_search_imageview)).setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_search));
				findViewById(R.id.main_nav_search_textview).setVisibility(View.VISIBLE);
				findViewById(R.id.main_nav_disconnect_textview).setVisibility(View.GONE);
			}

			// Stored only after the views are updated, so the next layout rebuild can show it
			// again.
			currentStatus = status;
		}
	}

	private void changeLayout(int layout) {
		Log("changeLayout: " + layout);
		switch (layout) {
		case LAYOUT_KEYBOARD:
			// setContentView replaces every view, so the text, listeners and icons below must be
			// set up again for the new views.
			setContentView(R.layout.keyboard_third_party);
			currentEditText = (EditText) findViewById(R.id.text_entry_edittext);
			// The text is restored before the watcher is attached, so refilling the field after a
			// switch does not send it to the device again.
			if (currentText != null)
				currentEditText.setText(currentText);
			currentEditText.addTextChangedListener(this);
			((ImageView) findViewById(R.id.main_nav_quick_switch_imageview)).setImageDrawable(getResources().getDrawable(R.drawable.ouya_controller));
			keyboardLowerNavButtonHandler();
			// getCurrentFocus may be null and showSoftInput may fail; any exception is logged and
			// the layout still finishes building.
			try {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
			} catch (Exception e) {
				Log(Log.WARN, "Failed to show keyboard", e);
			}
			mGaTracker.sendView("ThirdPartyKeyboard");

			break;
		case LAYOUT_OUYA_PAD:
			// Hides the keyboard before setContentView while focus is still in the old layout; a
			// null focus throws inside the try and is only logged.
			try {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				Log(Log.WARN, "Failed to hide keyboard", e);
			}
			setContentView(R.layout.ouya_controller);
			((ImageView) findViewById(R.id.main_nav_quick_switch_imageview)).setImageDrawable(getResources().getDrawable(R.drawable.keyboard));
			setupOuyaPad();
			mGaTracker.sendView("Ouya Pad");
			break;
		}
		// Both layouts share the nav bar, so its handlers and status are rebuilt after either
		// case.
		navButtonHandler();
		updateStatus(currentStatus);
		// Assigned after the build, so currentLayout still holds the previous layout while the
		// views above are set up.
		currentLayout = layout;

		try {
			// If the layout has no adView, or the ad request throws, the exception is logged at
			// INFO and does not reach the caller.
			AdView adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			Log(Log.INFO, "Unable to load ads", e);
		}

	}

	/**
	 * Besides returning the result, writes the reason to the status line: "not enabled" when the
	 * adapter is off, and a toast plus status when there is no adapter. Because
	 * isBluetoothConnected calls it, every send attempt with Bluetooth off rewrites the status.
	 */
	private boolean isBluetoothEnabled() {
		boolean enabled;

		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				enabled = true;
			} else {
				enabled = false;
				updateStatus(getString(R.string.status_not_enabled));
			}
		} else {
			enabled = false;
			Toast.makeText(this, getString(R.string.status_no_bt), Toast.LENGTH_SHORT).show();
			updateStatus(getString(R.string.status_no_bt));
		}

		return enabled;
	}

	/**
	 * The enabled check runs first. When the adapter is off or missing, it rewrites the status
	 * line and may show a toast.
	 */
	private boolean isBluetoothConnected() {
		return isBluetoothEnabled() && mBluetoothStack != null && mBluetoothStack.getState() == BluetoothStack.STATE_CONNECTED;
	}

	private void connectDevice(String address) {
		Log("connectDevice: " + address);
		//verify address looks correct
		if (BluetoothAdapter.checkBluetoothAddress(address)) {
			BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
			mBluetoothStack.connect(device);
			// Stored at request time, so a later STATE_CONNECTED adds this address to the recent
			// list.
			mConnectedDeviceAddress = address;
		} else {
			Log(Log.INFO, "BT address was invalid");
			Toast.makeText(this, "Unable to connect to device. Invalid address.", Toast.LENGTH_LONG).show();
		}
	}

	private void sendText(String text) {
		Log("sendText: " + text);
		// The not-connected status overwrites any status that isBluetoothEnabled just set.
		if (!isBluetoothConnected()) {
			updateStatus(getString(R.string.status_not_connected));
		} else {
			JSONObject jsonObject = null;
			try {
				// The whole field content is sent on each change, not just the change itself:
				// typing "hi" sends {"header":"text","text":"h","keyboard-type":"third-party"} and
				// then the same object with "hi".
				jsonObject = new JSONObject();
				jsonObject.put("header", "text");
				jsonObject.put("text", text);
				jsonObject.put("keyboard-type", "third-party");
			} catch (Exception e) {
				Log(Log.WARN, "Error creating JSON object", e);
			}
			if (jsonObject != null) {
				mBluetoothStack.write(jsonObject);
			} else {
				Toast.makeText(this, getString(R.string.err_with_connection), Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	private void sendKeycode(int keycode) {
		Log("sendKeycode: " + keycode);
		if (!isBluetoothConnected()) {
			updateStatus(getString(R.string.status_not_connected));
		} else {
			JSONObject jsonObject = null;
			try {
				// Message shape is {"header":"keycode","keycode":N}, where N is an Android
				// KeyEvent keycode.
				jsonObject = new JSONObject();
				jsonObject.put("header", "keycode");
				jsonObject.put("keycode", keycode);
			} catch (Exception e) {
				Log(Log.WARN, "Error creating JSON object", e);
			}
			if (jsonObject != null) {
				mBluetoothStack.write(jsonObject);
			} else {
				Toast.makeText(this, getString(R.string.err_with_connection), Toast.LENGTH_SHORT).show();
			}

		}
	}


	private void handleIncomingMessage(JSONObject jsonObject) {
		Log("Handle incomming message");
		Log(Log.DEBUG, jsonObject.toString());

		// used for commands without data
		String header = jsonObject.optString("header");
		if (header.equals("command")) {
			// no command in this activity yet
			int command = jsonObject.optInt("command");
		}

		if (header.equals("input-type")) {
			// The input type and text are applied only when "current-text" is present; an
			// "attribute" sent alone is ignored.
			int attribute = jsonObject.optInt("attribute", InputType.TYPE_NULL);
			String currentText = jsonObject.optString("current-text", null);
			if (currentText != null) {
				// The local variable shadows the field, hence this.currentText. setText fires
				// afterTextChanged, so the received text is sent back to the device.
				this.currentText = currentText;
				currentEditText.setText(currentText);
				currentEditText.setInputType(attribute);
			}
		}
	}

	private void autoConnect() {
		Log("autoConnect");

		// Nothing happens when already connected or when no address is saved under last_con_mac.
		if (!isBluetoothConnected()) {
			String fav = GF.getSavePref(this).getString("last_con_mac", null);
			if (fav != null) {
				connectDevice(fav);
			}
		}
	}

	private void scan() {
		// The device list opens only with an enabled adapter; the chosen address comes back under
		// REQUEST_CONNECT_DEVICE.
		if (isBluetoothEnabled()) {
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		}
	}

	// handles results from the device list and the button action dialog
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log("onActivityResult " + resultCode);
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			if (resultCode == Activity.RESULT_OK) {
				// Cleared before connecting so the receiver shows the "connected" toast once the
				// device name for this pick arrives.
				isReconnect = false;
				String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				connectDevice(address);
			}
			break;

		case ACTION_BUTTON:
			Log("ACTION_BUTTON");
			if (resultCode == Activity.RESULT_OK) {
				Bundle b = data.getExtras();
				int buttonNumber = b.getInt("button-number");
				String returnName = b.getString("return-name");
				int returnAction = b.getInt("return-action");

				Editor editor = GF.getSavePref(this).edit();
				// A button number outside 1 to 4 writes nothing, and the empty edit is still
				// committed.
				switch (buttonNumber) {
				case 1:
					editor.putString("button_1_text", returnName);
					editor.putInt("button_1_action", returnAction);
					break;
				case 2:
					editor.putString("button_2_text", returnName);
					editor.putInt("button_2_action", returnAction);
					break;
				case 3:
					editor.putString("button_3_text", returnName);
					editor.putInt("button_3_action", returnAction);
					break;
				case 4:
					editor.putString("button_4_text", returnName);
					editor.putInt("button_4_action", returnAction);
					break;
				}
				// Committed before onResume rebuilds the layout, so the new label and action show
				// immediately.
				editor.commit();
			}
			break;
		}
	}

	// watcher for the text entry edittext
	@Override
	public void afterTextChanged(Editable s) {
		// Fires for user typing and for programmatic setText (the clear action and incoming
		// input-type), and each time sends the full text.
		currentText = s.toString();
		sendText(s.toString());
	}

	/**
	 * Left empty; only afterTextChanged is needed, but TextWatcher requires all three methods.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	//this send when a ouya pad button is touched
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log("screen got touched");
		boolean handled = false;

		// create zones to determine where the user is pressing
		int viewX = v.getWidth();
		int viewY = v.getHeight();
		// The view is split into thirds with integer division: a 100 by 100 D-Pad gives thresholds
		// 33 and 66.
		int topThreshold = viewY / 3;
		int bottomThreshold = viewY / 3 * 2;
		int leftThreshold = viewX / 3;
		int rightThreshold = viewX / 3 * 2;

		// Only down and up are handled; a move returns false, so dragging across the D-Pad sends
		// nothing new.
		switch (event.getAction()) {

		// detect if the ACTION DOWN
		case MotionEvent.ACTION_DOWN:
			// Setup the animation for button down
			buttonDownAnim = new ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			// setFillAfter keeps a pressed button at 75 percent size until the up animation scales
			// it back.
			buttonDownAnim.setFillAfter(true);
			buttonDownAnim.setDuration(100L);

			// respond to buttons being touched based on (ACTION_DOWN)
			switch (v.getId()) {

			case R.id.ouya_button_r1:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_R1);
				handled = true;
				break;

			case R.id.ouya_button_r2:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_R2);
				handled = true;
				break;

			case R.id.ouya_button_l1:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_L1);
				handled = true;
				break;

			case R.id.ouya_button_l2:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_L2);
				handled = true;
				break;

			case R.id.ouya_button_y:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_Y);
				handled = true;
				break;

			// The face button ids and the keycodes they send differ: o sends BUTTON_A, u sends
			// BUTTON_X, y sends BUTTON_Y and a sends BUTTON_B.
			case R.id.ouya_button_o:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_A);
				handled = true;
				break;

			case R.id.ouya_button_u:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_X);
				handled = true;
				break;

			case R.id.ouya_button_a:
				v.startAnimation(buttonDownAnim);
				sendKeycode(KeyEvent.KEYCODE_BUTTON_B);
				handled = true;
				break;

			// assume D-Pad was touched
			default:
				// Detect if screen is being touched above the designated
				// top threshold and change the button image to represent the
				// user pressing the top button of the D-Pad
				if (event.getY() < topThreshold) {
					((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.ouya_dpad_up));
					// The four checks are independent. In a 100 by 100 pad, a touch at (10, 10)
					// sends DPAD_UP and then DPAD_LEFT, and the image ends on left because it is
					// set last. A touch at (50, 50) in the middle sends nothing but is still
					// marked handled.
					sendKeycode(KeyEvent.KEYCODE_DPAD_UP);
				}

				// Detect if screen is being touched below the designated
				// bottom threshold and change the button image to represent the
				// user pressing the bottom button of the D-Pad
				if (event.getY() > bottomThreshold) {
					((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.ouya_dpad_down));
					sendKeycode(KeyEvent.KEYCODE_DPAD_DOWN);
				}

				// Detect if screen is being touched to the left of the designated
				// left threshold and change the button image to represent the
				// user pressing the left button of the D-Pad
				if (event.getX() < leftThreshold) {
					((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.ouya_dpad_left));
					sendKeycode(KeyEvent.KEYCODE_DPAD_LEFT);
				}

				// Detect if screen is being touched to the right of the designated
				// right threshold and change the button image to represent the
				// user pressing the right button of the D-Pad
				if (event.getX() > rightThreshold) {
					((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.ouya_dpad_right));
					sendKeycode(KeyEvent.KEYCODE_DPAD_RIGHT);
				}
				
				// If we got this far, the D-Pad was touched
				handled = true;
				break;
			}
			break;

		// Detect if the screen is no longer being touched (ACTION_UP)
		case MotionEvent.ACTION_UP:
			// Setup the animation for button up
			buttonUpAnim = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			buttonUpAnim.setFillAfter(true);
			buttonUpAnim.setDuration(100L);

			/*
			 * A button was being pressed at (ACTION_UP) so we will use this information
			 * to determine which is pressed and dimiss the animation
			 */
			switch (v.getId()) {
			case R.id.ouya_button_r1:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_button_r2:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_button_l1:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_button_l2:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_button_y:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_button_o:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_button_u:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_button_a:
				v.startAnimation(buttonUpAnim);
				break;
			case R.id.ouya_dpad:
				break;
			}

			// Change the button image of the D-Pad back to the rest state
			((ImageView) findViewById(R.id.ouya_dpad)).setImageDrawable(getResources().getDrawable(R.drawable.ouya_dpad));
			// The D-Pad image is reset by id on every up event, whichever pad view sent it; up is
			// always reported as handled.
			handled = true;
			break;
		}
		return handled;
	}

	// Receives local broadcasts from the Bluetooth connection
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// One broadcast can carry several of these extras; they are processed independently in
			// the order data, device name, state, toast.
			Bundle b = intent.getExtras();
			String message = b.getString("broadcast-data");
			String deviceName = b.getString("broadcast-device-name");
			int state = b.getInt("state-change", -1);
			String toast = b.getString("toast");

			if (message != null) {

				Log(Log.DEBUG, "message: " + message);
				JSONObject jsonObject = null;
				try {
					// Data that fails to parse is logged and dropped without a toast.
					jsonObject = new JSONObject(message);
				} catch (JSONException e) {
					Log(Log.WARN, "Error parsing JSON", e);
				}
				if (jsonObject != null) {
					handleIncomingMessage(jsonObject);
				}
			}

			if (deviceName != null) {
				mConnectedDeviceName = deviceName;
				// A device name arriving after an automatic connect updates the name silently;
				// only a user pick produces the toast.
				if (!isReconnect) {
					Toast.makeText(KeyboardActivity.this, getString(R.string.status_connected) + " " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
					isReconnect = true;
				}
			}

			// -1 marks a broadcast without a state change. Otherwise 1 or STATE_NONE is not
			// connected.
			if (state > -1) {
				Log("MESSAGE_STATE_CHANGE: " + state);
				switch (state) {
				case BluetoothStack.STATE_CONNECTED:
					updateStatus(getString(R.string.status_connected));
					// Adds the address of the latest connect request, which may be null if no
					// connect went through connectDevice.
					GF.addToRecentList(KeyboardActivity.this, mConnectedDeviceAddress);
					break;
				case BluetoothStack.STATE_CONNECTING:
					updateStatus(getString(R.string.status_connecting));
					break;
				case 1:
				case BluetoothStack.STATE_NONE:
					updateStatus(getString(R.string.status_not_connected));
					break;
				}
			}

			if (toast != null) {
				Toast.makeText(KeyboardActivity.this, toast, Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * All logging funnels into Debug.Log with LOG_TAG; the one-argument form logs at VERBOSE and
	 * the two-argument form passes no exception.
	 */
	private void Log(String textToLog) {
		Log(Log.VERBOSE, textToLog);
	}

	private void Log(int type, String textToLog) {
		Log(type, textToLog, null);
	}

	private void Log(int type, String message, Exception e) {
		Debug.Log(this, type, LOG_TAG, message, e);
	}
}

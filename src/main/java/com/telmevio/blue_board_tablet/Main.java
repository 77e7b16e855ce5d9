/*
 * Shows a splash screen, then checks the device's Bluetooth adapter before moving on to
 * KeyboardActivity. With no adapter it shows a toast and finishes. With the adapter off it asks
 * the user to enable it and continues in onActivityResult. With it on, or once it is enabled,
 * nextActivity waits ssDelayTime, then launches the keyboard screen and finishes this one;
 * onDestroy cancels the shared timer field.
 */
package com.telmevio.blue_board_tablet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity {
	private static final String LOG_TAG = "Main: ";
	
	private static final int REQUEST_ENABLE_BT = 1;
	
	/**
	 * Splash delay in milliseconds before nextActivity launches KeyboardActivity.
	 */
	private static final int ssDelayTime = 1500;
	Timer timer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Log("onCreate");
	    
	    setContentView(R.layout.bb_splash);
	    
	    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    if (mBluetoothAdapter == null) {
	        // Device does not support Bluetooth
	    	Log(Debug.ERROR,"No bluetooth device");
	    	Toast.makeText(this, getString(R.string.toast_no_bt), Toast.LENGTH_LONG).show();
	    	this.finish();
	    	return; //return so the else isn't executed if there really isn't a bluetooth device
	    }
	    
	    if (!mBluetoothAdapter.isEnabled()) {
	        Log("Request enable of bluetooth");
	    	Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
	        //callback will take care of next step based off result
	    } else {
	    	nextActivity();
	    }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log("onDestroy");
		// Cancelling drops a launch still pending if the activity is destroyed before the 1500 ms
		// delay ends; timer stays null when nextActivity never ran.
		if (timer != null) {
		    timer.cancel();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log("onActivityResult " + resultCode);
		
		// Any other request code falls through and is ignored.
		switch (requestCode) {
			case (REQUEST_ENABLE_BT):
				if (resultCode == Activity.RESULT_OK) {
			        Log("bluetooth now enabled");
			        nextActivity();
			        return;
			    } else {
			    	Log("they did not enable bluetooth");
			    	Toast.makeText(Main.this, "The app needs Bluetooth to work...", Toast.LENGTH_SHORT).show();
			    	finish();
			    	return;
			    }
		}
	}

	private void nextActivity(){
	    timer = new Timer();
	    timer.schedule(new TimerTask() {
	      @Override
	      public void run() {
	        cancel();
	        startActivity(new Intent(Main.this, KeyboardActivity.class));
	        finish();
	      }
	    }, ssDelayTime);
	}
	
	/**
	 * These overloads default to DEBUG level and no exception, and tag every entry with LOG_TAG.
	 */
	private void Log(String textToLog) {
		Log(Debug.DEBUG, textToLog);
	}
	private void Log(int type, String textToLog) {
		Log(type, textToLog, null);
	}
	private void Log(int type, String message, Exception e) {
		Debug.Log(this, type, LOG_TAG, message, e);
	}
}

package com.telmevio.blue_board_tablet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Locale;
import java.util.Random;

public class GF {
	
	/** Convenience function to get the app's default save preferences object
	 * SharedPreferences: http://developer.android.com/reference/android/content/SharedPreferences.html  
	 * @param context
	 * @return SharedPreferences
	 */
	public static SharedPreferences getSavePref(Context context){	
		// Debug and GF both read and write this same "PrefFile" file.
		return context.getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
	}
	
	/** Stores a mac address as the last connected one. <br/>
	 * Ignores null.
	 */
	public static void addToRecentList(Context context, String mac){
		
		if (mac == null) return;
		
		SharedPreferences.Editor editor = GF.getSavePref(context).edit();

		// This overwrites the previous value, so only the most recent mac is ever kept.
		editor.putString("last_con_mac", mac);
		editor.commit();
		
	}
	
	
	/**
	 * Return a random lowercase string of length rLength,
	 * or an empty string if rLength is not positive
	 * 
	 * @param rLength
	 */
	public static String getRandomString(int rLength){
		String randString = ""; 
		
		if (rLength <= 0) {
			return randString;
		}

		String randChars[] = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
		Random randInt = new Random();
		for(int i = 0; i<rLength; i++){
			int targetNumber = randInt.nextInt(randChars.length);

			randString += randChars[targetNumber];
		}
		
		return randString;
	}
	
	public static String getDeviceModel() {
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;
		
		// Locale.US keeps the result independent of the device language, so case rules like the
		// Turkish dotless i cannot alter it. Result form: "manufacturer:device".
		manufacturer = manufacturer.toLowerCase(Locale.US);
		device = device.toLowerCase(Locale.US);
		
		return manufacturer + ":" + device;
	}

}

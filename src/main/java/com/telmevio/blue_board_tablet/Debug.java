package com.telmevio.blue_board_tablet;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Debug {
	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int WTF = 6;

	private final static String appName = "Blue Board";
	
	/**
	 * Appends the exception's message, or the exception itself when that message is null, to
	 * message, and hands the result to LogDDMS under appName. VERBOSE entries are never stored. Other
	 * entries go to the "debug_log" preference only while enableDebugLogging is true.
	 */
	public static void Log(Context context, int type, String LOG_TAG, String message, Exception e){
		
		final Boolean enableDebugLogging = false;
		
		String newMessage = message;
		if (e != null) {
			if (e.getMessage() != null) {
				newMessage += ": " + e.getMessage();
			} else {
				newMessage += ": " + e; 
			}
		}
		LogDDMS(type, appName, LOG_TAG, newMessage);
		
		if(enableDebugLogging && type != VERBOSE) {
			String strDebug = GF.getSavePref(context).getString("debug_log", Consts.debugLogDef);
			// Each entry is LOG_TAG + text + newline, appended to the whole stored string and
			// rewritten with a blocking commit().
			strDebug += LOG_TAG + newMessage + "\n";
			
			SharedPreferences.Editor editor = GF.getSavePref(context).edit(); 
			editor.putString("debug_log", strDebug);
			editor.commit();
		}
	}
	
	/**
	 * Maps the level constants to android.util.Log calls. An unknown type is logged at debug level
	 * with a "Bad type: " prefix.
	 */
	public static void LogDDMS(int type, String appName, String LOG_TAG, String message) {
		switch (type) {
		case (VERBOSE):
			Log.v(appName, LOG_TAG + message);
			break;
		
		case (DEBUG):
			Log.d(appName, LOG_TAG + message);
			break;
			
		case (INFO):
			Log.i(appName, LOG_TAG + message);
			break;
			
		case (WARN):
			Log.w(appName, LOG_TAG + message);
			break;
			
		case (ERROR):
			Log.e(appName, LOG_TAG + message);
			break;
			
		case (WTF):
			Log.e(appName, LOG_TAG + message);
			break;
			
		default:
			Log.d(appName, "Bad type: " + LOG_TAG + message);
		}
	}
}

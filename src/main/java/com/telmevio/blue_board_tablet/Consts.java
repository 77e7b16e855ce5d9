/*
 * Holds default values shared by the app's preference reads.
 */
package com.telmevio.blue_board_tablet;

public class Consts {
	// default of the "debug_log" preference: an empty log
	public static final String debugLogDef = "";
}

// Stand-in for the analytics service's Tracker, which no registry here serves: it sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {
	/**
	 * Sends no hit here.
	 */
	public void sendView(String appScreen) {
	}
}

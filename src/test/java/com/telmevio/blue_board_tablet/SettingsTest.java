/*
 * Builds Settings under Robolectric and checks the intents it starts: an email chooser from the
 * feedback button and a PopupDialog from the space key. It also checks which keys Settings reports
 * as handled.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's feedback button and keys; the window flags are tested through KeyboardActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void theFeedbackButtonOpensAnEmailChooser() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.settings_send_feedback_button).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent under EXTRA_INTENT, so its action, type and
		// subject are read from there.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertEquals(settings.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void spaceShowsTheDeviceModelBackClosesAndOtherKeysAreNotHandled() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_SPACE, null));
		Intent popup = shadowOf(settings).getNextStartedActivity();
		assertEquals(PopupDialog.class.getName(), popup.getComponent().getClassName());
		// The popup text is the submit string, then a blank line, then the device model.
		assertEquals(settings.getString(R.string.settings_submit) + "\n\n" + GF.getDeviceModel(), popup.getStringExtra("text"));

		// An unhandled key is checked before back, so the later finishing can only come from the
		// back key.
		assertFalse(settings.onKeyDown(KeyEvent.KEYCODE_A, null));
		assertFalse(settings.isFinishing());
		assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(settings.isFinishing());
	}
}

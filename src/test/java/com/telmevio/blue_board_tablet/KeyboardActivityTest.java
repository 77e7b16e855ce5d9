/*
 * Drives KeyboardActivity under Robolectric with nothing connected, through a Console rule that
 * opens activities, reads the status line and holds the Bluetooth adapter. Each test clicks views
 * by id, then checks one of these: the field text, the status text, the intents the activity
 * started, or its window flags. The settings test runs Settings from the very intent the keyboard
 * started, and pauses and resumes the keyboard around it, so the flags are read after the
 * keyboard's resume has run.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The keyboard screen without a connection: typing, the lower buttons, the quick switch and the settings it applies. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {
	/**
	 * JUnit builds a new test instance for each method, so each test gets its own Console.
	 */
	@Rule
	public final Console console = new Console();

	@Test
	public void typingWhileNotConnectedSaysSoAndTheTextOutlivesALayoutRebuild() {
		ActivityController<KeyboardActivity> keyboard = console.open(KeyboardActivity.class, null);
		((EditText) keyboard.get().findViewById(R.id.text_entry_edittext)).setText("a");
		// Setting the text alone must put up the not-connected status, since there is no
		// connection to send it over.
		assertEquals("Status: " + keyboard.get().getString(R.string.status_not_connected), Console.status(keyboard.get()));
		// A pause and resume must not lose the typed text.
		keyboard.pause().resume();
		assertEquals("a", ((EditText) keyboard.get().findViewById(R.id.text_entry_edittext)).getText().toString());
	}

	@Test
	public void theClearButtonEmptiesTheField() {
		KeyboardActivity keyboard = console.keyboard();
		EditText field = (EditText) keyboard.findViewById(R.id.text_entry_edittext);
		field.setText("some text");
		// The button with this id is the one that clears the field.
		keyboard.findViewById(R.id.keyboard_third_party_1_button).performClick();
		assertEquals("", field.getText().toString());
	}

	@Test
	public void searchWithBluetoothTurnedOffShowsNotEnabled() {
		KeyboardActivity keyboard = console.keyboard();
		// The adapter is turned off only after the activity is open, so the search click must
		// check the adapter's state at click time.
		shadowOf(console.adapter).setEnabled(false);
		keyboard.findViewById(R.id.main_nav_search_layout).performClick();
		assertEquals("Status: " + keyboard.getString(R.string.status_not_enabled), Console.status(keyboard));
		assertEquals(View.VISIBLE, keyboard.findViewById(R.id.main_nav_search_textview).getVisibility());
		// Null means no activity was started for a result, so no Bluetooth request went out.
		assertNull(shadowOf(keyboard).getNextStartedActivityForResult());
	}

	@Test
	public void theFirstSwitchToThePadWarnsOnce() {
		KeyboardActivity keyboard = console.keyboard();
		View quickSwitch = keyboard.findViewById(R.id.main_nav_quick_switch_layout);
		quickSwitch.performClick();
		Intent warning = shadowOf(keyboard).getNextStartedActivity();
		assertEquals(PopupDialog.class.getName(), warning.getComponent().getClassName());
		assertEquals(keyboard.getString(R.string.ouya_pad_warning), warning.getStringExtra("text"));
		assertNotNull(keyboard.findViewById(R.id.ouya_dpad));

		// The second click goes back to the text field and the third goes to the pad again, and no
		// second warning is started.
		keyboard.findViewById(R.id.main_nav_quick_switch_layout).performClick();
		assertNotNull(keyboard.findViewById(R.id.text_entry_edittext));
		keyboard.findViewById(R.id.main_nav_quick_switch_layout).performClick();
		assertNotNull(keyboard.findViewById(R.id.ouya_dpad));
		assertNull(shadowOf(keyboard).getNextStartedActivity());
	}

	@Test
	public void settingsApplyTheirWindowFlagsWhenTheKeyboardComesBack() {
		ActivityController<KeyboardActivity> keyboard = console.open(KeyboardActivity.class, null);
		keyboard.get().findViewById(R.id.main_nav_settings_layout).performClick();
		Intent settingsIntent = shadowOf(keyboard.get()).getNextStartedActivity();
		assertEquals(Settings.class.getName(), settingsIntent.getComponent().getClassName());

		// Running with true and then false proves the flags are cleared again, not only set.
		for (boolean on : new boolean[] {true, false}) {
			keyboard.pause();
			ActivityController<Settings> settings = console.open(Settings.class, settingsIntent);
			((CheckBox) settings.get().findViewById(R.id.settings_full_screen_checkbox)).setChecked(on);
			((CheckBox) settings.get().findViewById(R.id.settings_keep_screen_on_checkbox)).setChecked(on);
			settings.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
			settings.pause().stop().destroy();
			keyboard.resume();

			int flags = keyboard.get().getWindow().getAttributes().flags;
			assertEquals(on, (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
			assertEquals(on, (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		}
	}
}

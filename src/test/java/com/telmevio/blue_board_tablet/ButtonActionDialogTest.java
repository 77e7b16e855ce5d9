/*
 * Checks the round trip from a long press on the keyboard's button 2 to ButtonActionDialog and
 * back. The test opens the dialog itself with the intent the keyboard asked for, then feeds the
 * dialog's result code and intent to the keyboard. A confirmed answer renames the button and
 * changes the keycode it sends; the negative button leaves both as they were.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.IOException;

/** Renaming a lower button and choosing its action, through KeyboardActivity. */
@RunWith(RobolectricTestRunner.class)
public class ButtonActionDialogTest {
	@Rule
	public final Console console = new Console();
	private ActivityController<KeyboardActivity> keyboard;

	@Before
	public void setUp() {
		keyboard = console.open(KeyboardActivity.class, null);
		// Connected, so that a button click writes a line the test can read.
		console.connect(keyboard.get());
	}

	@Test
	public void theAnswerRenamesTheButtonAndChangesItsAction() throws IOException {
		IntentForResult request = longPressButton2();
		ButtonActionDialog dialog = console.open(ButtonActionDialog.class, request.intent).get();
		EditText name = (EditText) dialog.findViewById(R.id.button_action_dialog_name_textview);
		Spinner action = (Spinner) dialog.findViewById(R.id.button_action_dialog_action_spinner);
		assertEquals("Back", name.getText().toString());
		// The dialog starts from the button's current name and action, here both "Back".
		assertEquals("Back", action.getSelectedItem());

		name.setText("Go");
		// Position 3 maps to KeyEvent.KEYCODE_ENTER in ACTIONS, which arrives as keycode 66 below.
		action.setSelection(3);
		dialog.findViewById(R.id.button_action_positive_button).performClick();
		answer(request, dialog);

		Button button2 = (Button) keyboard.get().findViewById(R.id.keyboard_third_party_2_button);
		assertEquals("Go", button2.getText().toString());
		button2.performClick();
		assertEquals("{\"header\":\"keycode\",\"keycode\":66}", console.nextLine());
	}

	@Test
	public void theNegativeButtonChangesNothing() {
		IntentForResult request = longPressButton2();
		ButtonActionDialog dialog = console.open(ButtonActionDialog.class, request.intent).get();
		((EditText) dialog.findViewById(R.id.button_action_dialog_name_textview)).setText("Go");
		dialog.findViewById(R.id.button_action_negative_button).performClick();
		// The result comes from the preset in onCreate, since the negative button only finishes.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
		answer(request, dialog);

		assertEquals("Back", ((Button) keyboard.get().findViewById(R.id.keyboard_third_party_2_button)).getText().toString());
	}

	private IntentForResult longPressButton2() {
		keyboard.get().findViewById(R.id.keyboard_third_party_2_button).performLongClick();
		IntentForResult request = shadowOf(keyboard.get()).getNextStartedActivityForResult();
		assertEquals(ButtonActionDialog.class.getName(), request.intent.getComponent().getClassName());
		return request;
	}

	/** Hands the dialog's answer to the keyboard, which shows it when it comes back. */
	private void answer(IntentForResult request, ButtonActionDialog dialog) {
		// The keyboard is paused around the delivery, as it would be while another activity is on
		// top.
		keyboard.pause();
		shadowOf(keyboard.get()).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		keyboard.resume();
	}
}

/*
 * Starts PopupDialog under Robolectric for each dialog type and checks the result code and intent
 * it finishes with. Every test builds the same intent through open, which also adds a caller extra
 * under "request". Finding that extra in each result shows the caller's extras come back. The
 * text-input test also reads the typed text under BUNDLE_RETURN_INPUT_TEXT.
 */
package com.telmevio.blue_board_tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three kinds of popup, each answering with the caller's extras. */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {

	@Test
	public void okReturnsTheCallersExtras() {
		PopupDialog popup = open(PopupDialog.TYPE_OK);
		assertEquals("Question", ((TextView) popup.findViewById(R.id.popup_dialog_main_textview)).getText().toString());
		popup.findViewById(R.id.popup_dialog_positive_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		assertEquals("caller", shadowOf(popup).getResultIntent().getStringExtra("request"));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void yesNoNegativeCancels() {
		PopupDialog popup = open(PopupDialog.TYPE_YES_NO);
		popup.findViewById(R.id.popup_dialog_negative_button).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
		assertEquals("caller", shadowOf(popup).getResultIntent().getStringExtra("request"));
	}

	@Test
	public void textInputReturnsTheTypedText() {
		PopupDialog popup = open(PopupDialog.TYPE_TEXT_INPUT);
		EditText input = (EditText) popup.findViewById(R.id.popup_dialog_input_text);
		// The default input text fills the field before anything is typed.
		assertEquals("default", input.getText().toString());
		input.setText("typed");
		popup.findViewById(R.id.popup_dialog_positive_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		assertEquals("typed", shadowOf(popup).getResultIntent().getStringExtra(PopupDialog.BUNDLE_RETURN_INPUT_TEXT));
	}

	@Test
	public void theBackKeyCancels() {
		PopupDialog popup = open(PopupDialog.TYPE_OK);
		// True means the dialog consumed the back key; the test passes no event object, only the
		// key code.
		assertTrue(popup.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
		assertEquals("caller", shadowOf(popup).getResultIntent().getStringExtra("request"));
	}

	private static PopupDialog open(int type) {
		// All extras are set for every type, so types that show no input or no second button still
		// get a full intent.
		Intent intent = new Intent()
				.putExtra(PopupDialog.BUNDLE_TYPE, type)
				.putExtra(PopupDialog.BUNDLE_MAIN_TEXT, "Question")
				.putExtra(PopupDialog.BUNDLE_POSITIVE_BUTTON_TEXT, "Yes")
				.putExtra(PopupDialog.BUNDLE_NEGATIVE_BUTTON_TEXT, "No")
				.putExtra(PopupDialog.BUNDLE_DEFAULT_INPUT_TEXT, "default")
				.putExtra("request", "caller");
		// setup runs create, start and resume, so the views exist before the test clicks them.
		return Robolectric.buildActivity(PopupDialog.class, intent).setup().get();
	}
}

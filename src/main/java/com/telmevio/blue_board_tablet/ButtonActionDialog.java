/*
 * Edits one lower button: onCreate fills the name field and the spinner from the "set-name" and
 * "set-action" extras. Every result carries the incoming extras back, so the caller gets its own
 * keys with the answer.
 */
package com.telmevio.blue_board_tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Renames one of KeyboardActivity's lower buttons and chooses its action. It answers with the
 * caller's extras, plus "return-name" and "return-action" when the user confirms.
 */
public class ButtonActionDialog extends Activity {
	private static final String LOG_TAG = "ButtonActionDialog: ";

	// the keycodes of action_array's entries, in the same order; -1 clears the text field
	private static final int[] ACTIONS = {-1, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_ENTER};

	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");
		setContentView(R.layout.button_action_dialog);

		bundle = getIntent().getExtras();

		// the negative button and the back key leave with this answer
		Intent cancelled = new Intent();
		cancelled.putExtras(bundle);
		// Preset in onCreate, so finishing without the positive button returns RESULT_CANCELED and
		// leaves the button unchanged.
		setResult(RESULT_CANCELED, cancelled);

		final EditText nameEditText = (EditText) findViewById(R.id.button_action_dialog_name_textview);
		nameEditText.setText(bundle.getString("set-name"));

		final Spinner actionSpinner = (Spinner) findViewById(R.id.button_action_dialog_action_spinner);
		int action = bundle.getInt("set-action");
		// An action that is not in ACTIONS leaves the spinner at its default selection.
		for (int i = 0; i < ACTIONS.length; i++) {
			if (ACTIONS[i] == action) {
				actionSpinner.setSelection(i);
			}
		}

		findViewById(R.id.button_action_negative_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Log("negativeButton");
				finish();
			}
		});

		findViewById(R.id.button_action_positive_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Log("positiveButton");
				Intent i = new Intent();
				i.putExtras(bundle);
				i.putExtra("return-name", nameEditText.getText().toString());
				// The spinner position indexes ACTIONS; for example position 3 returns
				// KeyEvent.KEYCODE_ENTER.
				i.putExtra("return-action", ACTIONS[actionSpinner.getSelectedItemPosition()]);
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	private void Log(String textToLog) {
		Debug.Log(this, Debug.DEBUG, LOG_TAG, textToLog, null);
	}
}

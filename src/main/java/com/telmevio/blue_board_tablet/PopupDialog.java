/*
 * Runs a dialog-styled activity whose layout and buttons come from the extras of its starting
 * intent, and reports the user's choice through setResult. onCreate keeps those extras in the
 * bundle field, picks one of three layouts by BUNDLE_TYPE, labels the buttons and sets the main
 * text. The positive button returns RESULT_OK; the negative button and Back return
 * RESULT_CANCELED. Each result echoes the original extras, so the caller can tell which request is
 * being answered, and text input adds the typed text under BUNDLE_RETURN_INPUT_TEXT.
 */
package com.telmevio.blue_board_tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class PopupDialog extends Activity {
	private static final String className = "PopupDialog";
	
	//Bundle input keys
	public static final String BUNDLE_TYPE = "type";
	public static final String BUNDLE_POSITIVE_BUTTON_TEXT = "positive_button";
	public static final String BUNDLE_NEGATIVE_BUTTON_TEXT = "negative_button";
	public static final String BUNDLE_MAIN_TEXT = "text";
	public static final String BUNDLE_INPUT_TYPE = "inputtype"; //used only with input_text type
	public static final String BUNDLE_DEFAULT_INPUT_TEXT = "default_text"; // "
	
	//Return keys
	public static final String BUNDLE_RETURN_INPUT_TEXT = "input_text";
	
	/**
	 * Values for BUNDLE_TYPE; a missing type reads as 0 through getInt, which selects TYPE_OK.
	 */
	public static final int TYPE_OK = 0;
	public static final int TYPE_YES_NO = 1;
	public static final int TYPE_TEXT_INPUT = 2;
	
	private Button negativeButton;
	private Button positiveButton;
	/**
	 * Extras of the starting intent, kept for the click listeners and onKeyDown, which copy them
	 * into every result intent.
	 */
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log("onCreate");
		// getExtras gives null when the intent carries no extras, so callers must put at least
		// BUNDLE_TYPE there.
		bundle = this.getIntent().getExtras();
	    
		switch (bundle.getInt(BUNDLE_TYPE)) {
		
		case TYPE_OK:
		    // Apart from Back, this layout's single button makes RESULT_OK the only outcome.
		    this.setContentView(R.layout.popup_dialog_ok);
		    
		    positiveButton = (Button) this.findViewById(R.id.popup_dialog_positive_button);
		    positiveButton.setText(bundle.getString(BUNDLE_POSITIVE_BUTTON_TEXT));
		    positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log("positiveButton");
					
					Intent i = new Intent();
					i.putExtras(bundle);
					PopupDialog.this.setResult(RESULT_OK, i);
					PopupDialog.this.finish();
				}
			});
			
			break;
		
		case TYPE_YES_NO:
			
			this.setContentView(R.layout.popup_dialog_yes_no);
			
			negativeButton = (Button) this.findViewById(R.id.popup_dialog_negative_button);
		    negativeButton.setText(bundle.getString(BUNDLE_NEGATIVE_BUTTON_TEXT));
		    negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log("negativeButton");

					Intent i = new Intent();
					i.putExtras(bundle);
					PopupDialog.this.setResult(RESULT_CANCELED, i);
					
					PopupDialog.this.finish();
				}
			});
			
		    positiveButton = (Button) this.findViewById(R.id.popup_dialog_positive_button);
		    positiveButton.setText(bundle.getString(BUNDLE_POSITIVE_BUTTON_TEXT));
		    positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log("positiveButton");
					
					Intent i = new Intent();
					i.putExtras(bundle);
					PopupDialog.this.setResult(RESULT_OK, i);
					PopupDialog.this.finish();
				}
			});
			
			break;
			
		case TYPE_TEXT_INPUT:
			this.setContentView(R.layout.popup_dialog_input_text);
			
			// Both values are optional: getString returns null and getInt returns 0 when they are
			// missing, and either case keeps what the layout already sets.
			String defaultInputText = bundle.getString(BUNDLE_DEFAULT_INPUT_TEXT);
			int inputType = bundle.getInt(BUNDLE_INPUT_TYPE);
			
			Log(Debug.INFO, "default text: " + defaultInputText);
			Log(Debug.INFO, "input type: " + inputType);
			EditText editText = (EditText) this.findViewById(R.id.popup_dialog_input_text);
			if (defaultInputText != null) {
				editText.setText(defaultInputText);
			}
			if (inputType != 0) {
				editText.setInputType(inputType);
			}

		    negativeButton = (Button) this.findViewById(R.id.popup_dialog_negative_button);
		    negativeButton.setText(bundle.getString(BUNDLE_NEGATIVE_BUTTON_TEXT));
		    negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log("negativeButton");

					Intent i = new Intent();
					i.putExtras(bundle);
					PopupDialog.this.setResult(RESULT_CANCELED, i);
					
					PopupDialog.this.finish();
				}
			});
			
		    positiveButton = (Button) this.findViewById(R.id.popup_dialog_positive_button);
		    positiveButton.setText(bundle.getString(BUNDLE_POSITIVE_BUTTON_TEXT));
		    positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log("positiveButton");
					
					// The field is read at click time, so edits are returned; a default of "abc"
					// edited to "abcd" returns "abcd".
					String text = ((TextView) PopupDialog.this.findViewById(R.id.popup_dialog_input_text)).getText().toString();
					
					Intent i = new Intent();
					// Writing into the shared bundle makes the result carry every original extra
					// plus the input text.
					bundle.putString(BUNDLE_RETURN_INPUT_TEXT, text);
					i.putExtras(bundle);
					PopupDialog.this.setResult(RESULT_OK, i);
					PopupDialog.this.finish();
				}
			});
			
			break;
			
		default:
			break;
		}

		// The main text is set after the switch because every type looks up the same view id; when
		// it is missing, the layout's own text stays.
		String textToShow = bundle.getString(BUNDLE_MAIN_TEXT);
		if (textToShow != null) {
		    TextView textView = (TextView) this.findViewById(R.id.popup_dialog_main_textview);
		    textView.setText(textToShow);
		}
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    
	    Log("onStart");
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    
	    Log("onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Log("onDestroy");
	}
	
	/**
	 * Saves nothing; when onCreate runs again it rebuilds the dialog from the intent extras.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outInstanceState) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	Log("onKeyDown: " + keyCode);
    	
	    switch (keyCode) {
	        
	        // Back counts as a cancel for every type, TYPE_OK included, and returns true to
	        // consume the key; other keys return false.
	        case KeyEvent.KEYCODE_BACK:

				Intent i = new Intent();
				i.putExtras(bundle);
				PopupDialog.this.setResult(RESULT_CANCELED, i);
				PopupDialog.this.finish();
	        	
	    		return true;
	    }
	    return false;
	}
	
	/**
	 * Logging helpers default to DEBUG and no exception, and tag entries with className.
	 */
	private void Log(String textToLog) {
		Log(Debug.DEBUG, textToLog);
	}
	private void Log(int type, String textToLog) {
		Log(type, textToLog, null);
	}
	private void Log(int type, String message, Exception e) {
		Debug.Log(this, type, className, message, e);
	}
}

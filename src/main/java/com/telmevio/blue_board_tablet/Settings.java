/*
 * Shows a settings screen with two checkboxes whose states are kept in shared preferences under
 * the keys "full-screen" and "keep-screen-on". The checkboxes are filled from preferences each
 * time the activity resumes and written back each time it pauses, so edits persist after leaving,
 * including through Back. A feedback button opens a chooser for a plain-text send intent. The
 * Space key opens a PopupDialog showing the submit prompt and the device model. Log messages go to
 * Debug.Log under a fixed tag.
 */
package com.telmevio.blue_board_tablet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

public class Settings extends Activity {
    private static final String LOG_TAG = "Settings: ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        findViewById(R.id.settings_send_feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while building or starting the chooser is caught and
                // ignored, leaving the screen open.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, Settings.this.getString(R.string.app_name));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    Settings.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log("onResume");
        // Loading on resume rather than in onCreate means values saved while this activity was in
        // the background are shown when it returns.
        loadSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log("onPause");
        // Pairs with loadSettings in onResume, so checkbox changes are stored whenever the screen
        // loses the foreground.
        saveSettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // finish() still leads to onPause, so settings are saved when leaving with Back.
                finish();
                return true;
            // space key: show a popup with the device model
            case KeyEvent.KEYCODE_SPACE:
                String modelName = GF.getDeviceModel();
                Intent i = new Intent(this, PopupDialog.class);
                Bundle b = new Bundle();
                // The popup text is the settings_submit string, a blank line, then the model name;
                // it is shown as a TYPE_OK dialog with an OK positive button.
                String custom_text = getString(R.string.settings_submit) + "\n\n" + modelName;
                b.putString("text", custom_text);
                b.putInt("type", PopupDialog.TYPE_OK);
                b.putString("positive_button", getString(R.string.ok));
                i.putExtras(b);
                startActivity(i);
                return true;
            default:
                // Returning false leaves every other key unconsumed.
                return false;
        }
    }

    private void loadSettings() {
        SharedPreferences pref = GF.getSavePref(this);
        // Both settings read as false until they have been saved once.
        boolean fullscreen = pref.getBoolean("full-screen", false);
        CheckBox cb = (CheckBox) findViewById(R.id.settings_full_screen_checkbox);
        cb.setChecked(fullscreen);
        boolean screen_alive = pref.getBoolean("keep-screen-on", false);
        CheckBox cb2 = (CheckBox) findViewById(R.id.settings_keep_screen_on_checkbox);
        cb2.setChecked(screen_alive);
    }

    private void saveSettings() {
        SharedPreferences.Editor editor = GF.getSavePref(this).edit();
        CheckBox cb = (CheckBox) findViewById(R.id.settings_full_screen_checkbox);
        boolean fullscreen = cb.isChecked();
        editor.putBoolean("full-screen", fullscreen);
        CheckBox cb2 = (CheckBox) findViewById(R.id.settings_keep_screen_on_checkbox);
        boolean screen_alive = cb2.isChecked();
        editor.putBoolean("keep-screen-on", screen_alive);
        // commit() writes synchronously, so the values are stored before this method returns.
        editor.commit();
    }

    private void Log(String textToLog) {
        Log(Debug.DEBUG, textToLog);
    }

    private void Log(int type, String textToLog) {
        Log(type, textToLog, null);
    }

    /**
     * The shorter overloads fill in level Debug.DEBUG and a null exception before calling this
     * one.
     */
    private void Log(int type, String textToLog, Exception e) {
        Debug.Log(this, type, LOG_TAG, textToLog, e);
    }
}

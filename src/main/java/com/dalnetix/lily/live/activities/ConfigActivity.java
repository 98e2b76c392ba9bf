package com.dalnetix.lily.live.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.dalnetix.lily.live.R;

import app.di.AppComponent2;
import provider.ComponentProvider2;
import app.live.dialog2.ResultCallback;
import app.streaming.AccountManager2;
import app.ui6.ConfigClickListener;
import app.ui.touch.MultiTouchListener;
import app.ui6.ConfigItemSelectedListener;

/**
 * The stream settings screen of the screen and camera lives: menu style of the floating controls,
 * audio source, stream and audio quality, the camera overlay's text size and text/image positions
 * and the screen recording's orientation. Each spinner shows the stored value and writes the user's
 * choice through app.ui6.ConfigItemSelectedListener (the mode of each spinner below). Its rows below
 * them run app.ui6.ConfigClickListener (the action of each row in onCreate): the server of the live
 * it was opened for ("SERVER"), sign-out, the VIP screen, YouTube's device sign-in and videos, sharing,
 * the text overlay's colours and size, recording the stream, the screen recorder app and the
 * recordings folder; its last row asks for a rating (app.ui.touch.MultiTouchListener's mode 6).
 */
public class ConfigActivity extends AppCompatActivity implements ResultCallback {

    public SharedPreferences prefs;
    public Spinner audioSpinner;
    public Spinner textSizeSpinner;
    public Spinner textPositionSpinner;
    public Spinner imagePositionSpinner;
    public ImageView menuPreview;
    public View customMenuView;
    public View defaultMenuView;
    /** Selections seen by the menu-style and audio-source spinners (their first is the set-up's own). */
    public int menuStyleChanges = 0;
    public int audioChanges = 0;
    public AccountManager2 accountManager;
    /** The live's server key the screen was opened for ("WOWZA_SERVER", "YOUTUBE_SERVER", ...). */
    public String serverType;
    public TextView textSizeLabel;
    public View colorPreview;
    public View backgroundColorPreview;
    public int textOverlayColor;
    public int textOverlayBackgroundColor;
    public CheckBox recordStreamCheck;

    /** Keeps the chosen audio source (0 mic, 1 internal audio, 2 internal audio and mic). */
    public static void applyChoice(ConfigActivity config, int position) {
        config.prefs.edit().putInt("AUDIO_SOURCE", position).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        menuPreview = findViewById(R.id.imgMenuPreview);
        customMenuView = findViewById(R.id.layoutCustomMenu);
        defaultMenuView = findViewById(R.id.layoutDefaultMenu);
        audioSpinner = findViewById(R.id.spinnerAudioSource);
        textSizeSpinner = findViewById(R.id.spinnerTextSize);
        textPositionSpinner = findViewById(R.id.spinnerTextPosition);
        imagePositionSpinner = findViewById(R.id.spinnerImagePosition);

        int menuStyle = prefs.getInt("SETTING_MENU_STYLE", 0);
        // Right-to-left layouts list four styles, stored as 0, 2, 3 and 4.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            menuStyle = menuStyle <= 1 ? 0 : menuStyle - 1;
        }
        setUp(R.id.spinnerMenuStyle, menuStyle, 0);
        setUp(R.id.spinnerAudioSource, prefs.getInt("AUDIO_SOURCE", 0), 1);
        setUp(R.id.spinnerStreamQuality, prefs.getInt("QUALITY_STREAM", 1), 2);
        setUp(R.id.spinnerAudioQuality, Math.max(prefs.getInt("QUALITY_AUDIO", -1), 0), 3);
        setUp(R.id.spinnerTextSize, indexOf(textSizeSpinner, String.valueOf(prefs.getInt("KEY_SETTING_CAMERA_TEXT_SIZE", 60))), 4);
        setUp(R.id.spinnerTextPosition, indexOf(textPositionSpinner, prefs.getString("KEY_SETTING_CAMERA_TEXT_POSITION", "Bottom-Left")), 5);
        setUp(R.id.spinnerImagePosition, indexOf(imagePositionSpinner, prefs.getString("KEY_SETTING_CAMERA_IMAGE_POSITION", "Top-Right")), 6);
        setUp(R.id.spinnerOrientation, prefs.getInt("KEY_SCREEN_RECORD_ORIENTATION", 1), 7);

        accountManager = ((AppComponent2) ComponentProvider2.get(this)).getAccountManager();
        serverType = getIntent().getStringExtra("SERVER");
        textSizeLabel = findViewById(R.id.txtTextOverlaySize);
        colorPreview = findViewById(R.id.viewTextColor);
        backgroundColorPreview = findViewById(R.id.viewBackgroundColor);
        recordStreamCheck = findViewById(R.id.checkRecordStream);
        if (prefs.contains("KEY_SETTING_TEXT_OVERLAY_SIZE")) {
            textSizeLabel.setText(String.valueOf(prefs.getInt("KEY_SETTING_TEXT_OVERLAY_SIZE", 0)));
        }
        textOverlayColor = prefs.getInt("KEY_SETTING_TEXT_OVERLAY_COLOR", 0);
        colorPreview.setBackgroundColor(textOverlayColor);
        textOverlayBackgroundColor = prefs.getInt("KEY_SETTING_TEXT_OVERLAY_BACKGROUND_COLOR", 0);
        backgroundColorPreview.setBackgroundColor(textOverlayBackgroundColor);
        recordStreamCheck.setChecked(prefs.getBoolean("SETTING_RECORD_STREAM", false));
        int[] rows = {R.id.rowServer, R.id.rowSignOut, R.id.rowRemoveAds, R.id.rowDeviceCode, R.id.rowManageVideos,
                R.id.rowShareApp, R.id.rowTextColor, R.id.rowBackgroundColor, R.id.rowTextOverlaySize,
                R.id.rowRecordStream, R.id.rowRecorderApp, R.id.rowStorageFolder};
        for (int action = 0; action < rows.length; action++) {
            findViewById(rows[action]).setOnClickListener(new ConfigClickListener(this, action));
        }
        findViewById(R.id.txtRateApp).setOnTouchListener(new MultiTouchListener(this, 6));
    }

    /** The server dialog keeps its fields itself; nothing is left to do here. */
    @Override
    public void onComplete() {
    }

    /** With storage allowed, recording the stream to a file is turned on or off (the camera lives read it). */
    public void onWritePermissionGranted() {
        boolean record = !prefs.getBoolean("SETTING_RECORD_STREAM", false);
        prefs.edit().putBoolean("SETTING_RECORD_STREAM", record).apply();
        recordStreamCheck.setChecked(record);
    }

    private void setUp(int id, int selection, int mode) {
        Spinner spinner = findViewById(id);
        if (selection >= 0 && selection < spinner.getCount()) {
            spinner.setSelection(selection, false);
        }
        spinner.setOnItemSelectedListener(new ConfigItemSelectedListener(this, mode));
    }

    private static int indexOf(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                return i;
            }
        }
        return 0;
    }
}

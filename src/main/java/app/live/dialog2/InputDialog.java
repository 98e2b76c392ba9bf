/*
 * Collects connection settings for one of three server types (USTREAM_SERVER, WOWZA_SERVER,
 * CUSTOM_RTMP_SERVER) in a dialog, saves them, then starts a camera, MP4 or screen stream.
 * onCreate reads the values saved in SharedPreferences for that type into a shared six-field
 * layout, then relabels, hides and recolours the fields to suit it. onClick handles Cancel, Reset
 * and OK on one listener. On OK it checks the input, writes it back under the same keys and picks
 * a target from liveMode. It then either hands control to the callback, when the host is not
 * MainActivity, or launches the target itself. Screen mode goes through startStreamService.
 */
package app.live.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.garvavex.DeviceUtils;
import app.util.MiscUtils;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.CustomRtmpActivity;
import com.dalnetix.lily.live.activities.camera.UStreamActivity;
import com.dalnetix.lily.live.activities.camera.WowzaStreamActivity;
import com.dalnetix.lily.live.activities.main.MainActivity;
import com.dalnetix.lily.live.activities.mp4.CustomRtmpMp4Activity;
import com.dalnetix.lily.live.activities.mp4.UStreamMp4Activity;
import com.dalnetix.lily.live.activities.mp4.WowzaMp4Activity;
import com.dalnetix.lily.live.services.CircularRecorderService;
import com.dalnetix.lily.live.services.DefaultRecorderService;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.TabBarService;

import java.util.regex.Pattern;

/**
 * Each instance serves one server type and one live mode, both fixed at construction. The six
 * EditText fields mean different things per type, so the field mapping onCreate sets up must match
 * the one onClick reads back.
 */
public final class InputDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for toasts, launches and colour resources. startStreamService casts it to Activity for
     * menu styles 1 to 4.
     */
    public final Context context;
    /**
     * Only "CAMERA LIVE", "MP4 FILE LIVE" and "SCREEN LIVE" lead to a launch. A null or unknown
     * value still saves the settings, but nothing is started.
     */
    public final String liveMode;
    /**
     * Holds every saved field under per-type keys. onCreate reads them, OK writes them and Reset
     * removes them.
     */
    public final SharedPreferences prefs;
    /**
     * Must be non-null, since onCreate and onClick both switch on it and a switch on a null String
     * throws NullPointerException. Any other unmatched value leaves the layout unconfigured and
     * makes OK and Reset do nothing.
     */
    public final String serverType;
    public View dividerLine;
    /**
     * Wowza username, read only when authCheckBox is checked.
     */
    public EditText fifthInput;
    /**
     * Password for custom RTMP, stream name for Wowza, hidden for USTREAM.
     */
    public EditText fourthInput;
    /**
     * URL for USTREAM and custom RTMP, host for Wowza.
     */
    public EditText primaryInput;
    public RelativeLayout buttonLayout;
    /**
     * Set by the host and may stay null. onComplete runs instead of the launch when the context is
     * not a MainActivity.
     */
    public ResultCallback callback;
    public TextView resetButton;
    public TextView titleText;
    public Button cancelButton;
    public Button okButton;
    /**
     * Its checked state decides which credential fields are saved on OK and which are required.
     */
    public CheckBox authCheckBox;
    /**
     * Stream key for USTREAM and custom RTMP. For Wowza it is the port, with numeric input and
     * 1935 filled when nothing is saved.
     */
    public EditText secondaryInput;
    /**
     * Wowza password, read under the same rule as fifthInput.
     */
    public EditText sixthInput;
    public TextView title1, title2, title3, title4, title5, title6;
    /**
     * Username for custom RTMP, application name for Wowza, hidden for USTREAM.
     */
    public EditText thirdInput;
    /**
     * Reassigned on OK for a known liveMode. For SCREEN LIVE it is never started itself: being
     * non-null only tells onClick to call startStreamService, which builds its own Intent.
     */
    public Intent pendingIntent;

    static {
        Pattern.compile("^rtmps?://([^/:]+)(?::(\\d+))*/([^/]+)/?([^/]*)$");
        Pattern.compile("^rtmps?://([^/:]+)(?::(\\d+))*/([^/]+)*/([^/]+)/?([^/]*)$");
    }

    /**
     * Only stores the arguments. The view fields stay null until onCreate runs when the dialog is
     * first shown.
     */
    public InputDialog(Context context, String type, String mode, SharedPreferences sharedPrefs) {
        super(context);
        this.context = context;
        serverType = type;
        liveMode = mode;
        prefs = sharedPrefs;
    }

    /**
     * Picks a service from the saved SETTING_MENU_STYLE value (default 0) and starts it with the
     * server type in the SERVER extra. Styles 1 to 4 cast context to Activity and send its task to
     * the background afterwards. A style outside 0 to 4 starts nothing.
     */
    public final void startStreamService(String server) {
        int menuOption = prefs.getInt("SETTING_MENU_STYLE", 0);
        Class<?> serviceClass;
        Intent serviceIntent;

        switch (menuOption) {
            case 0:
                serviceIntent = new Intent(context, ScreenStreamService.class);
                serviceIntent.putExtra("SERVER", server);
                // From API 26 (O) a service started this way must go through
                // startForegroundService; older releases use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // Worked mapping: 2 gives CircularRecorderService, 3 and 4 give TabBarService, and
                // 1 gives DefaultRecorderService.
                serviceClass = (menuOption == 2) ? CircularRecorderService.class :
                        (menuOption == 3 || menuOption == 4) ? TabBarService.class :
                                DefaultRecorderService.class;

                serviceIntent = new Intent(context, serviceClass);
                // Style 4 starts the same tab bar service as style 3, marked vertical.
                if (menuOption == 4) {
                    serviceIntent.putExtra("TAB_BAR_IS_VERTICAL", true);
                }
                serviceIntent.putExtra("SERVER", server);
                // Safe-area insets are taken from the hosting Activity and travel under the
                // cutout_safe_area key.
                serviceIntent.putExtra("cutout_safe_area", DeviceUtils.getSafeAreaInsets((Activity) context));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
                ((Activity) context).moveTaskToBack(true);
                break;
        }
    }

    /**
     * Cancel, OK and the reset text all land here and are told apart by view id.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Cancel saves nothing; edits made since opening are dropped.
        if (id == R.id.btnCancel) {
            dismiss();
            return;
        }

        // Any id other than OK reaches this block. Only the reset text acts, and the method
        // returns without entering the OK path.
        if (id != R.id.btnOK) {
            if (id == R.id.txt_reset) {
                switch (serverType) {
                    case "USTREAM_SERVER":
                        primaryInput.setText("");
                        secondaryInput.setText("");
                        prefs.edit().putString("USTREAM_URL", null).commit();
                        prefs.edit().putString("USTREAM_STREAMKEY", null).commit();
                        break;
                    case "WOWZA_SERVER":
                        primaryInput.setText("");
                        secondaryInput.setText("");
                        thirdInput.setText("");
                        fourthInput.setText("");
                        fifthInput.setText("");
                        sixthInput.setText("");
                        authCheckBox.setChecked(false);
                        prefs.edit().putString("WOWZA_HOST", null).commit();
                        prefs.edit().putString("WOWZA_PORT", null).commit();
                        prefs.edit().putString("WOWZA_APPLICATION_NAME", null).commit();
                        prefs.edit().putString("WOWZA_STREAM_NAME", null).commit();
                        // Boolean flags are stored as false rather than removed. onCreate reads a
                        // missing flag as false anyway.
                        prefs.edit().putBoolean("WOWZA_AUTH", false).commit();
                        prefs.edit().putString("WOWZA_USERNAME", null).commit();
                        prefs.edit().putString("WOWZA_PASSWORD", null).commit();
                        break;
                    case "CUSTOM_RTMP_SERVER":
                        primaryInput.setText("");
                        secondaryInput.setText("");
                        authCheckBox.setChecked(false);
                        prefs.edit().putString("CUSTOM_RTMP_URL", null).commit();
                        prefs.edit().putString("CUSTOM_RTMP_STREAMKEY", null).commit();
                        prefs.edit().putBoolean("KEY_CUSTOM_RTMP_AUTH", false).commit();
                        prefs.edit().putString("CUSTOM_RTMP_USERNAME", null).commit();
                        prefs.edit().putString("CUSTOM_RTMP_PASSWORD", null).commit();
                        break;
                }
            }
            return;
        }

        // Each branch runs in the same order: format check (none for Wowza), save to prefs, choose
        // pendingIntent, then either the callback or the required-field checks and launch. Values
        // are committed before the empty-field checks, so an entry rejected there is still stored.
        switch (serverType) {
            case "USTREAM_SERVER":
                String[] urlParts = primaryInput.getText().toString().trim().replace("rtmp://", "").split("/");
                if (urlParts.length != 2 && urlParts.length != 3) {
                    Toast.makeText(context, "Invalid RTMP", Toast.LENGTH_LONG).show();
                    break;
                }
                // The whole trimmed text is stored, prefix included, not the split parts.
                prefs.edit().putString("USTREAM_URL", primaryInput.getText().toString().trim()).commit();
                prefs.edit().putString("USTREAM_STREAMKEY", secondaryInput.getText().toString().trim()).commit();
                // With a null or unknown liveMode no branch assigns pendingIntent. Because
                // liveMode never changes, it then stays null and OK ends after dismissing.
                if (liveMode != null) {
                    switch (liveMode) {
                        case "CAMERA LIVE":
                            pendingIntent = new Intent(context, UStreamActivity.class);
                            break;
                        case "MP4 FILE LIVE":
                            pendingIntent = new Intent(context, UStreamMp4Activity.class);
                            break;
                        case "SCREEN LIVE":
                            pendingIntent = new Intent(context, ScreenStreamService.class);
                            pendingIntent.putExtra("SERVER", "USTREAM_SERVER");
                            break;
                    }
                }
                // When the host is not a MainActivity, the required-field checks and the launch
                // are skipped and the next step is left to callback. The settings are already
                // committed by this point.
                if (!(context instanceof MainActivity)) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    dismiss();
                    break;
                }
                // Fields are checked in order, so only the first empty one is reported per click
                // and the dialog stays open.
                if (MiscUtils.isEditTextEmpty(primaryInput) || MiscUtils.isEditTextEmpty(secondaryInput)) {
                    if (MiscUtils.isEditTextEmpty(primaryInput)) {
                        Toast.makeText(context, "An URL is required", Toast.LENGTH_LONG).show();
                        break;
                    } else if (MiscUtils.isEditTextEmpty(secondaryInput)) {
                        Toast.makeText(context, "An Stream Key is required", Toast.LENGTH_LONG).show();
                        break;
                    }
                    break;
                }
                // dismiss comes before the launch, so the dialog closes even when pendingIntent is
                // null and nothing starts.
                dismiss();
                if (pendingIntent == null) {
                    break;
                }
                // pendingIntent is non-null only for a known liveMode, so liveMode is non-null
                // here. Screen mode leaves pendingIntent unused and lets startStreamService build
                // an Intent for the saved menu style.
                if (liveMode.equals("SCREEN LIVE")) {
                    startStreamService("USTREAM_SERVER");
                    break;
                } else {
                    context.startActivity(pendingIntent);
                    break;
                }
            case "CUSTOM_RTMP_SERVER":
                String[] urlFn = primaryInput.getText().toString().trim().replace("rtmps://", "").replace("rtmp://", "").split("/");
                if (urlFn.length != 2) {
                    Toast.makeText(context, "Invalid RTMP", Toast.LENGTH_LONG).show();
                    break;
                }
                prefs.edit().putString("CUSTOM_RTMP_URL", primaryInput.getText().toString().trim()).commit();
                prefs.edit().putString("CUSTOM_RTMP_STREAMKEY", secondaryInput.getText().toString().trim()).commit();
                // The auth flag is saved on every OK, but the credentials only when it is checked.
                // Unchecking it therefore leaves the earlier username and password in prefs.
                prefs.edit().putBoolean("KEY_CUSTOM_RTMP_AUTH", authCheckBox.isChecked()).commit();
                if (authCheckBox.isChecked()) {
                    // Credentials are read from the third and fourth fields, where onCreate fills
                    // the stored ones for this type.
                    prefs.edit().putString("CUSTOM_RTMP_USERNAME", thirdInput.getText().toString().trim()).commit();
                    prefs.edit().putString("CUSTOM_RTMP_PASSWORD", fourthInput.getText().toString().trim()).commit();
                }
                if (liveMode != null) {
                    switch (liveMode) {
                        case "CAMERA LIVE":
                            pendingIntent = new Intent(context, CustomRtmpActivity.class);
                            break;
                        case "MP4 FILE LIVE":
                            pendingIntent = new Intent(context, CustomRtmpMp4Activity.class);
                            break;
                        case "SCREEN LIVE":
                            pendingIntent = new Intent(context, ScreenStreamService.class);
                            pendingIntent.putExtra("SERVER", "CUSTOM_RTMP_SERVER");
                            break;
                    }
                }
                // The checked and unchecked branches differ only in whether the third and fourth
                // fields are also required.
                if (authCheckBox.isChecked()) {
                    if (!(context instanceof MainActivity)) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        dismiss();
                        break;
                    }
                    if (MiscUtils.isEditTextEmpty(primaryInput) || MiscUtils.isEditTextEmpty(secondaryInput) || MiscUtils.isEditTextEmpty(thirdInput) || MiscUtils.isEditTextEmpty(fourthInput)) {
                        if (MiscUtils.isEditTextEmpty(primaryInput)) {
                            Toast.makeText(context, "An URL is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(secondaryInput)) {
                            Toast.makeText(context, "An Stream Key is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(thirdInput)) {
                            Toast.makeText(context, "An Username is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(fourthInput)) {
                            Toast.makeText(context, "An Password is required", Toast.LENGTH_LONG).show();
                            break;
                        }
                        break;
                    }
                    dismiss();
                    if (pendingIntent == null) {
                        break;
                    }
                    if (liveMode.equals("SCREEN LIVE")) {
                        startStreamService("CUSTOM_RTMP_SERVER");
                        break;
                    } else {
                        context.startActivity(pendingIntent);
                        break;
                    }
                } else {
                    if (!(context instanceof MainActivity)) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        dismiss();
                        break;
                    }
                    if (MiscUtils.isEditTextEmpty(primaryInput) || MiscUtils.isEditTextEmpty(secondaryInput)) {
                        if (MiscUtils.isEditTextEmpty(primaryInput)) {
                            Toast.makeText(context, "An URL is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(secondaryInput)) {
                            Toast.makeText(context, "An Stream Key is required", Toast.LENGTH_LONG).show();
                            break;
                        }
                        break;
                    }
                    dismiss();
                    if (pendingIntent == null) {
                        break;
                    }
                    if (liveMode.equals("SCREEN LIVE")) {
                        startStreamService("CUSTOM_RTMP_SERVER");
                        break;
                    } else {
                        context.startActivity(pendingIntent);
                        break;
                    }
                }
            case "WOWZA_SERVER":
                // Wowza values are saved with no format check, and the port is stored as a string.
                prefs.edit().putString("WOWZA_HOST", primaryInput.getText().toString().trim()).commit();
                prefs.edit().putString("WOWZA_PORT", secondaryInput.getText().toString().trim()).commit();
                prefs.edit().putString("WOWZA_APPLICATION_NAME", thirdInput.getText().toString().trim()).commit();
                prefs.edit().putString("WOWZA_STREAM_NAME", fourthInput.getText().toString().trim()).commit();
                prefs.edit().putBoolean("WOWZA_AUTH", authCheckBox.isChecked()).commit();
                if (authCheckBox.isChecked()) {
                    prefs.edit().putString("WOWZA_USERNAME", fifthInput.getText().toString().trim()).commit();
                    prefs.edit().putString("WOWZA_PASSWORD", sixthInput.getText().toString().trim()).commit();
                }
                if (liveMode != null) {
                    switch (liveMode) {
                        case "CAMERA LIVE":
                            pendingIntent = new Intent(context, WowzaStreamActivity.class);
                            break;
                        case "MP4 FILE LIVE":
                            pendingIntent = new Intent(context, WowzaMp4Activity.class);
                            break;
                        case "SCREEN LIVE":
                            pendingIntent = new Intent(context, ScreenStreamService.class);
                            pendingIntent.putExtra("SERVER", "WOWZA_SERVER");
                            break;
                    }
                }
                // pendingIntent is null here when liveMode is null or unknown, so the extras are
                // only added when it was built.
                if (authCheckBox.isChecked() && pendingIntent != null) {
                    pendingIntent.putExtra("WOWZA_USERNAME", fifthInput.getText().toString().trim());
                    pendingIntent.putExtra("WOWZA_PASSWORD", sixthInput.getText().toString().trim());
                }
                // Same shape as the custom RTMP branches. Six fields are required when auth is
                // checked and four otherwise, and messages name the first empty one in the order
                // Server, Port, Application, Stream Name, Username, Password.
                if (authCheckBox.isChecked()) {
                    if (!(context instanceof MainActivity)) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        dismiss();
                        break;
                    }
                    if (MiscUtils.isEditTextEmpty(primaryInput) || MiscUtils.isEditTextEmpty(secondaryInput) || MiscUtils.isEditTextEmpty(thirdInput) || MiscUtils.isEditTextEmpty(fourthInput) || MiscUtils.isEditTextEmpty(fifthInput) || MiscUtils.isEditTextEmpty(sixthInput)) {
                        if (MiscUtils.isEditTextEmpty(primaryInput)) {
                            Toast.makeText(context, "An Server is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(secondaryInput)) {
                            Toast.makeText(context, "An Port is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(thirdInput)) {
                            Toast.makeText(context, "An Apllication is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(fourthInput)) {
                            Toast.makeText(context, "An Stream Name is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(fifthInput)) {
                            Toast.makeText(context, "An Username is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(sixthInput)) {
                            Toast.makeText(context, "An Password is required", Toast.LENGTH_LONG).show();
                            break;
                        }
                        break;
                    }
                    dismiss();
                    if (pendingIntent == null) {
                        break;
                    }
                    if (liveMode.equals("SCREEN LIVE")) {
                        startStreamService("WOWZA_SERVER");
                        break;
                    } else {
                        context.startActivity(pendingIntent);
                        break;
                    }
                } else {
                    if (!(context instanceof MainActivity)) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        dismiss();
                        break;
                    }
                    if (MiscUtils.isEditTextEmpty(primaryInput) || MiscUtils.isEditTextEmpty(secondaryInput) || MiscUtils.isEditTextEmpty(thirdInput) || MiscUtils.isEditTextEmpty(fourthInput)) {
                        if (MiscUtils.isEditTextEmpty(primaryInput)) {
                            Toast.makeText(context, "An Server is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(secondaryInput)) {
                            Toast.makeText(context, "An Port is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(thirdInput)) {
                            Toast.makeText(context, "An Apllication is required", Toast.LENGTH_LONG).show();
                            break;
                        } else if (MiscUtils.isEditTextEmpty(fourthInput)) {
                            Toast.makeText(context, "An Stream Name is required", Toast.LENGTH_LONG).show();
                            break;
                        }
                        break;
                    }
                    dismiss();
                    if (pendingIntent == null) {
                        break;
                    }
                    if (liveMode.equals("SCREEN LIVE")) {
                        startStreamService("WOWZA_SERVER");
                        break;
                    } else {
                        context.startActivity(pendingIntent);
                        break;
                    }
                }
        }
    }

    /**
     * Runs before any click can arrive. It looks up the views and wires the listeners, then maps
     * serverType to a layout index: custom RTMP 0, Wowza 1, USTREAM 2, otherwise -1, which
     * configures nothing. Finally it fills the fields from prefs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int index = -1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_dialog);

        // The window is resized, not panned, when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        buttonLayout = findViewById(R.id.layoutButtons);
        titleText = findViewById(R.id.txtTitleMode);
        title1 = findViewById(R.id.txt_title1_input_dialog);
        title2 = findViewById(R.id.txt_title2_input_dialog);
        title3 = findViewById(R.id.txt_title3_input_dialog);
        title4 = findViewById(R.id.txt_title4_input_dialog);
        title5 = findViewById(R.id.txt_title5_input_dialog);
        title6 = findViewById(R.id.txt_title6_input_dialog);
        resetButton = findViewById(R.id.txt_reset);
        resetButton.setOnClickListener(this);
        primaryInput = findViewById(R.id.edtNumber1);
        secondaryInput = findViewById(R.id.edtNumber2);
        thirdInput = findViewById(R.id.edtNumber3);
        fourthInput = findViewById(R.id.edtNumber4);
        fifthInput = findViewById(R.id.edtNumber5);
        sixthInput = findViewById(R.id.edtNumber6);
        dividerLine = findViewById(R.id.viewLine);
        authCheckBox = findViewById(R.id.chk_include);
        okButton = findViewById(R.id.btnOK);
        cancelButton = findViewById(R.id.btnCancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The same params object is adjusted per type below. The heights assigned are in pixels,
        // not dp.
        ViewGroup.LayoutParams layoutParams = buttonLayout.getLayoutParams();

        switch (serverType) {
            case "USTREAM_SERVER":
                index = 2;
                break;
            case "WOWZA_SERVER":
                index = 1;
                break;
            case "CUSTOM_RTMP_SERVER":
                index = 0;
                break;
        }

        switch (index) {
            case 0:
                titleText.setText("RTMP");
                title1.setText("URL (ex: rtmp://a.rtmp.youtube.com/live2)");
                title2.setText("Stream Key");
                title5.setText("Username");
                title6.setText("Password");
                // The checkbox and the fifth and sixth fields are hidden for custom RTMP. Username
                // and password use the third and fourth fields, which are shown only when auth was
                // saved as on.
                authCheckBox.setVisibility(View.GONE);
                title5.setVisibility(View.GONE);
                title6.setVisibility(View.GONE);
                fifthInput.setVisibility(View.GONE);
                sixthInput.setVisibility(View.GONE);
                // The touch listener goes on fourthInput because that field holds the password
                // here. Wowza puts the same listener class on sixthInput with kind 0.
                fourthInput.setOnTouchListener(new PasswordVisibilityTouchListener(this, 1));

                String customRtmpUrl = prefs.getString("CUSTOM_RTMP_URL", null);
                String customRtmpKey = prefs.getString("CUSTOM_RTMP_STREAMKEY", null);
                String customRtmpUser = prefs.getString("CUSTOM_RTMP_USERNAME", null);
                String customRtmpPass = prefs.getString("CUSTOM_RTMP_PASSWORD", null);
                boolean authEnabled = prefs.getBoolean("KEY_CUSTOM_RTMP_AUTH", false);

                if (customRtmpUrl != null) {
                    primaryInput.setText(customRtmpUrl);
                } else {
                    primaryInput.setText("rtmp://");
                }
                if (customRtmpKey != null) {
                    secondaryInput.setText(customRtmpKey);
                }
                if (customRtmpUser != null) {
                    thirdInput.setText(customRtmpUser);
                }
                if (customRtmpPass != null) {
                    fourthInput.setText(customRtmpPass);
                }

                layoutParams.height = 1500;
                if (authEnabled) {
                    authCheckBox.setChecked(true);
                    title3.setVisibility(View.VISIBLE);
                    title4.setVisibility(View.VISIBLE);
                    thirdInput.setVisibility(View.VISIBLE);
                    fourthInput.setVisibility(View.VISIBLE);
                } else {
                    title3.setVisibility(View.GONE);
                    title4.setVisibility(View.GONE);
                    thirdInput.setVisibility(View.GONE);
                    fourthInput.setVisibility(View.GONE);
                }

                okButton.setBackgroundColor(context.getResources().getColor(R.color.colorRTMP));
                cancelButton.setBackgroundColor(context.getResources().getColor(R.color.colorRTMP));
                dividerLine.setBackgroundColor(context.getResources().getColor(R.color.colorRTMP));
                titleText.setTextColor(context.getResources().getColor(R.color.colorRTMP));
                resetButton.setTextColor(context.getResources().getColor(R.color.colorRTMP));
                break;
            case 1:
                titleText.setText("WOWZA");
                title1.setText("Server");
                title2.setText("Port");
                title3.setText("Application");
                title4.setText("Stream Name");
                title5.setText("Username");
                title6.setText("Password");
                // Clears compound drawables from the fourth field, which holds the stream name for
                // Wowza.
                fourthInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                sixthInput.setOnTouchListener(new PasswordVisibilityTouchListener(this, 0));
                authCheckBox.setVisibility(View.VISIBLE);
                // The port field accepts digits only, but the value is still stored as a string.
                secondaryInput.setInputType(InputType.TYPE_CLASS_NUMBER);

                String wowzaHost = prefs.getString("WOWZA_HOST", null);
                String wowzaPort = prefs.getString("WOWZA_PORT", null);
                String wowzaApp = prefs.getString("WOWZA_APPLICATION_NAME", null);
                String wowzaStream = prefs.getString("WOWZA_STREAM_NAME", null);
                String wowzaUser = prefs.getString("WOWZA_USERNAME", null);
                String wowzaPass = prefs.getString("WOWZA_PASSWORD", null);
                boolean wowzaAuth = prefs.getBoolean("WOWZA_AUTH", false);

                if (wowzaHost != null) {
                    primaryInput.setText(wowzaHost);
                }
                if (wowzaPort != null) {
                    secondaryInput.setText(wowzaPort);
                } else {
                    // 1935 is filled whenever WOWZA_PORT is absent, including after Reset has
                    // removed it.
                    secondaryInput.setText("1935");
                }
                if (wowzaApp != null) {
                    thirdInput.setText(wowzaApp);
                }
                if (wowzaStream != null) {
                    fourthInput.setText(wowzaStream);
                }
                if (wowzaUser != null) {
                    fifthInput.setText(wowzaUser);
                }
                if (wowzaPass != null) {
                    sixthInput.setText(wowzaPass);
                }

                // The fifth and sixth fields are made visible only when auth was saved as on;
                // otherwise they keep their layout visibility.
                if (wowzaAuth) {
                    authCheckBox.setChecked(true);
                    title5.setVisibility(View.VISIBLE);
                    title6.setVisibility(View.VISIBLE);
                    fifthInput.setVisibility(View.VISIBLE);
                    sixthInput.setVisibility(View.VISIBLE);
                }

                layoutParams.height = 1900;
                buttonLayout.setLayoutParams(layoutParams);
                okButton.setBackgroundColor(context.getResources().getColor(R.color.orange));
                cancelButton.setBackgroundColor(context.getResources().getColor(R.color.orange));
                dividerLine.setBackgroundColor(context.getResources().getColor(R.color.orange));
                titleText.setTextColor(context.getResources().getColor(R.color.orange));
                resetButton.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 2:
                titleText.setText("USTREAM");
                // USTREAM uses only the first two fields, so the other four and their titles are
                // hidden below.
                layoutParams.height = 1000;
                buttonLayout.setLayoutParams(layoutParams);
                title1.setText("URL");
                title2.setText("Stream Key");

                String ustreamUrl = prefs.getString("USTREAM_URL", null);
                String ustreamKey = prefs.getString("USTREAM_STREAMKEY", null);

                if (ustreamUrl != null) {
                    primaryInput.setText(ustreamUrl);
                } else {
                    primaryInput.setText("rtmp://");
                }
                if (ustreamKey != null) {
                    secondaryInput.setText(ustreamKey);
                }

                title3.setVisibility(View.GONE);
                title4.setVisibility(View.GONE);
                title5.setVisibility(View.GONE);
                title6.setVisibility(View.GONE);
                thirdInput.setVisibility(View.GONE);
                fourthInput.setVisibility(View.GONE);
                fifthInput.setVisibility(View.GONE);
                sixthInput.setVisibility(View.GONE);
                okButton.setBackgroundColor(context.getResources().getColor(R.color.colorUstream));
                cancelButton.setBackgroundColor(context.getResources().getColor(R.color.colorUstream));
                dividerLine.setBackgroundColor(context.getResources().getColor(R.color.colorUstream));
                titleText.setTextColor(context.getResources().getColor(R.color.colorUstream));
                resetButton.setTextColor(context.getResources().getColor(R.color.colorUstream));
                break;
        }
        // Attached after every restoring setChecked call, so loading saved state does not trigger
        // it. From here on, user toggles go to SettingsCheckedListener with kind 0.
        authCheckBox.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
    }
}

/*
 * Applies the ingest server chosen in a radio-button dialog and then starts streaming. On click it
 * maps the checked button's label to a server URL by comparing it with localized name strings,
 * saves both URL and label to SharedPreferences, and by the mode text opens the camera activity,
 * starts a screen-streaming service, or opens the MP4 activity. The context must be an Activity
 * for the camera and screen paths, since both cast it and finish it. With no button checked it
 * only shows a toast and saves nothing.
 */
package app.ads.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.garvavex.DeviceUtils;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;
import com.dalnetix.lily.live.activities.mp4.TwitchMp4Activity;
import com.dalnetix.lily.live.services.CircularRecorderService;
import com.dalnetix.lily.live.services.DefaultRecorderService;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.TabBarService;

public final class TwitchServerSelectListener implements android.view.View.OnClickListener {
    /**
     * Used for resources and for starting activities and services; cast to Activity it is also
     * finished and read for cutout insets.
     */
    public final Context context;
    /**
     * Holds the radio buttons, which are looked up by id in it; it is dismissed before any launch.
     */
    public final Dialog dialog;
    /**
     * Matched by substring, not equality, against CAMERA LIVE, SCREEN LIVE and MP4 FILE LIVE.
     */
    public final String mode;
    /**
     * Receives the chosen URL and label and supplies SETTING_MENU_STYLE for the screen path.
     */
    public final SharedPreferences preferences;
    public final RadioGroup radioGroup;

    @Override
    public final void onClick(View v) {
        // With nothing checked the group returns -1 (View.NO_ID), for which findViewById returns
        // null, so the click ends at the toast below.
        int selectedId = this.radioGroup.getCheckedRadioButtonId();
        RadioButton button = (RadioButton) this.dialog.findViewById(selectedId);
        if (button != null) {
            // The label is compared as displayed, so it must equal a name resource exactly, case
            // included, in the current locale.
            String name = button.getText().toString();
            String serverUrl;
            Intent intent;
            // Names are checked in order and the first equal one wins; each branch reads the URL
            // resource for its city, so a label equal to twitch_name_japan selects
            // twitch_url_tokyo.
            if (name.equals(this.context.getResources().getString(R.string.twitch_name_hongkong))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_hongkong);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_seoul))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_seoul);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_singarpore))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_singarpore);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_taiwan))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_taiwan);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_japan))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_tokyo);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_sydney))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_sydney);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_vienna))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_vienna);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_copenhagen))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_copenhagen);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_prague))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_prague);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_helsikin))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_helsinki);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_marseille))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_marseille);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_paris))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_paris);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_berlin))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_berlin);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_frankfurt))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_frankfurt);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_milan))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_milan);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_amsterdam))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_amsterdam);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_oslo))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_oslo);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_warsaw))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_warsaw);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_lisbon))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_libson);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_madrid))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_madrid);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_stockholm))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_stockholm);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_london))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_london);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_quebec))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_quebec);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_url_queretaro))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_queretaro);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_toronto))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_toronto);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_salt_lake))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_saltlake);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_seattle))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_seattle);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_argentina))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_argentina);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_chile))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_chile);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_medellin))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_medellin);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_lima))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_lima);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_riodejaneiro))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_riodejaneiro);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_saopaulo))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_saopaulo);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_dallas))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_dallas);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_denver))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_denver);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_houston))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_houston);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_ashburn))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_ashburn);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_chicago))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_chicago);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_miami))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_miami);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_newyork))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_newyork);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_losangeles))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_losangeles);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_phoenix))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_phoenix);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_portland))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_portland);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_sanfracisco))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_sanfracisco);
            } else if (name.equals(this.context.getResources().getString(R.string.twitch_name_sanjose))) {
                serverUrl = this.context.getResources().getString(R.string.twitch_url_sanfracisco);
            } else {
                // A label matching none of the names leaves serverUrl null; saving null under
                // TWITCH_SERVER_URL removes that key, and a launched activity gets a null URL
                // extra.
                serverUrl = null;
            }
            // Each value uses its own editor and commit(), which writes synchronously on the
            // calling thread; the boolean results are not checked and the launch proceeds either
            // way.
            this.preferences.edit().putString("TWITCH_SERVER_URL", serverUrl).commit();
            this.preferences.edit().putString("TWITCH_SERVER_NAME", name).commit();
            // Modes are tested in the order CAMERA LIVE, SCREEN LIVE, MP4 FILE LIVE, so a mode
            // containing more than one takes the earliest; a mode containing none keeps the saved
            // choice and returns without closing the dialog.
            if (!this.mode.contains("CAMERA LIVE")) {
                if (!this.mode.contains("SCREEN LIVE")) {
                    if (this.mode.contains("MP4 FILE LIVE")) {
                        // The MP4 path passes the URL as an extra, dismisses the dialog before
                        // starting, and leaves the current activity running.
                        intent = new Intent(this.context, TwitchMp4Activity.class);
                        intent.putExtra("TWITCH_SERVER_URL", serverUrl);
                        this.dialog.dismiss();
                        this.context.startActivity(intent);
                    }
                    return;
                } else {
                    // The screen path dismisses first, then picks the service by
                    // SETTING_MENU_STYLE, which is 0 when the key is absent.
                    this.dialog.dismiss();
                    int intMenuStyle = this.preferences.getInt("SETTING_MENU_STYLE", 0);
                    // Style 0 starts ScreenStreamService with only the SERVER extra; styles 1 to 4
                    // start one of three services after a pause; any other value starts nothing,
                    // yet the activity is finished in every case.
                    if (intMenuStyle != 0) {
                        if (intMenuStyle == 1 || intMenuStyle == 2 || intMenuStyle == 3 || intMenuStyle == 4) {
                            try {
                                // Blocks the calling thread for 500 ms before the service starts;
                                // an interrupt only prints its stack trace and startup continues.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Class cls;
                            // Style 2 selects CircularRecorderService, 3 and 4 TabBarService, and
                            // 1 DefaultRecorderService.
                            if (intMenuStyle == 2) {
                                cls = CircularRecorderService.class;
                            } else if (intMenuStyle == 3 || intMenuStyle == 4) {
                                cls = TabBarService.class;
                            } else {
                                cls = DefaultRecorderService.class;
                            }
                            intent = new Intent(this.context, cls);
                            // Only style 4 sets TAB_BAR_IS_VERTICAL; with style 3 the extra is
                            // absent.
                            if (intMenuStyle == 4) {
                                intent.putExtra("TAB_BAR_IS_VERTICAL", true);
                            }
                            // The URL is not put in this intent; only the SERVER tag is.
                            intent.putExtra("SERVER", "TWITCH_SERVER");
                            // The insets come from the context cast to Activity, so this path
                            // throws if the context is not one.
                            intent.putExtra("cutout_safe_area", DeviceUtils.getSafeAreaInsets((Activity) this.context));
                            // From API 26 the service is started as a foreground service and must
                            // then call startForeground within the system's time limit or be
                            // stopped; lower levels use plain startService.
                            if (Build.VERSION.SDK_INT >= 26) {
                                this.context.startForegroundService(intent);
                            } else {
                                this.context.startService(intent);
                            }
                        }
                    } else {
                        intent = new Intent(this.context, ScreenStreamService.class);
                        intent.putExtra("SERVER", "TWITCH_SERVER");
                        if (Build.VERSION.SDK_INT >= 26) {
                            this.context.startForegroundService(intent);
                        } else {
                            this.context.startService(intent);
                        }
                    }
                    ((Activity) this.context).finish();
                    return;
                }
            }
            // On the camera path the URL goes as an extra to TwitchStreamActivity; the dialog is
            // dismissed before the start and the current activity is finished after it.
            intent = new Intent(this.context, TwitchStreamActivity.class);
            intent.putExtra("TWITCH_SERVER_URL", serverUrl);
            this.dialog.dismiss();
            this.context.startActivity(intent);
            ((Activity) this.context).finish();
            return;
        }
        // Reached only when no checked button was found; duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.context, this.context.getString(R.string.twitch_ingest_instruction), 1).show();
    }

    /**
     * For the camera and screen modes the context should be the Activity hosting the dialog; mode
     * must not be null, since contains is called on it.
     */
    public TwitchServerSelectListener(Dialog dialog, RadioGroup radioGroup, Context context, SharedPreferences sharedPreferences, String mode) {
        this.dialog = dialog;
        this.radioGroup = radioGroup;
        this.context = context;
        this.preferences = sharedPreferences;
        this.mode = mode;
    }
}

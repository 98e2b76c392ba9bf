/*
 * Routes the app to a live-streaming screen or recording service once a destination is known.
 * startStream serves Twitch: it needs a saved server URL and picks a target from the activity's
 * streamType. onResponse serves Restream: it parses the reply into a ReStream, stores it on the
 * account manager, then applies the same CAMERA LIVE and SCREEN LIVE routing with a different
 * SERVER extra. onError only reports the failure to Crashlytics.
 */
package app.ui6;

import android.content.Intent;
import android.os.Build;
import android.view.autofill.AutofillId;

import listeners.AuthCallback;
import errors.AuthError;
import app.garvavex.DeviceUtils;
import app.live.menu.TwitchServerPicker;

import com.dalnetix.lily.live.activities.WebviewActivity;
import com.dalnetix.lily.live.activities.camera.RestreamActivity;
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity;
import com.dalnetix.lily.live.activities.mp4.TwitchMp4Activity;
import com.dalnetix.lily.live.model.ReStream;
import com.dalnetix.lily.live.services.CircularRecorderService;
import com.dalnetix.lily.live.services.DefaultRecorderService;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.TabBarService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class StreamLauncher implements AuthCallback {

    /**
     * Held as Object and cast on use: to WebviewActivity in startStream and onResponse, and to
     * AutofillId in getAutofillId, each cast throwing if the object is of another type.
     */
    public final Object activityRef;

    public StreamLauncher(Object activityRef) {
        this.activityRef = activityRef;
    }

    public void startStream() {
        WebviewActivity activity = (WebviewActivity) activityRef;
        String serverUrl = activity.preferences.getString("TWITCH_SERVER_URL", null);
        // With no saved server URL the stream cannot start, so the Twitch server picker takes
        // over and nothing is launched.
        if (serverUrl == null) {
            TwitchServerPicker.show(activity, activity.preferences, activity.streamType);
            return;
        }
        // streamType is matched by substring in order, so a value containing both CAMERA LIVE and
        // SCREEN LIVE takes the camera route; a value matching none launches nothing and leaves
        // the activity open.
        if (activity.streamType.contains("CAMERA LIVE")) {
            activity.startActivity(new Intent(activity, TwitchStreamActivity.class));
            activity.finish();
        } else if (activity.streamType.contains("SCREEN LIVE")) {
            // SETTING_MENU_STYLE defaults to 0 when unset; 0 starts ScreenStreamService directly,
            // 1 to 4 start another service after a pause, and any other value starts no service,
            // though the activity still finishes.
            int menuStyle = activity.preferences.getInt("SETTING_MENU_STYLE", 0);
            if (menuStyle == 0) {
                Intent intent = new Intent(activity.getApplicationContext(), ScreenStreamService.class);
                intent.putExtra("SERVER", "TWITCH_SERVER");
                // Android O and later get startForegroundService; earlier releases lack it and use
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.getApplicationContext().startForegroundService(intent);
                } else {
                    activity.getApplicationContext().startService(intent);
                }
            } else if (menuStyle == 1 || menuStyle == 2 || menuStyle == 3 || menuStyle == 4) {
                try {
                    // Blocks the calling thread for 500 ms; an interrupt is only printed and the
                    // launch carries on.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Style 2 maps to CircularRecorderService, 3 and 4 to TabBarService, and 1 to
                // DefaultRecorderService; for example, style 4 gives TabBarService with
                // TAB_BAR_IS_VERTICAL set to true, and style 3 the same service without that
                // extra.
                Class<?> serviceClass = menuStyle == 2 ? CircularRecorderService.class : (menuStyle == 3 || menuStyle == 4) ? TabBarService.class : DefaultRecorderService.class;
                Intent intent = new Intent(activity.getApplicationContext(), serviceClass);
                if (menuStyle == 4) {
                    intent.putExtra("TAB_BAR_IS_VERTICAL", true);
                }
                intent.putExtra("SERVER", "TWITCH_SERVER");
                intent.putExtra("cutout_safe_area", DeviceUtils.getSafeAreaInsets(activity));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.getApplicationContext().startForegroundService(intent);
                } else {
                    activity.getApplicationContext().startService(intent);
                }
            }
            // Reached for every SCREEN LIVE case, including an unknown menu style that started
            // nothing.
            activity.finish();
        } else if (activity.streamType.contains("MP4 FILE LIVE")) {
            activity.startActivity(new Intent(activity, TwitchMp4Activity.class));
            activity.finish();
        }
    }

    public AutofillId getAutofillId() {
        // KindedDispatcher.asAutofillId, inlined: a plain cast.
        return (AutofillId) activityRef;
    }

    @Override
    public void onError(AuthError error) {
        // The error is only recorded as a non-fatal exception; the activity is neither closed nor
        // redirected.
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    @Override
    public void onResponse(JSONObject response) {
        // The whole JSON reply is reserialized with toString and mapped onto ReStream by Gson,
        // then stored before any screen or service is started.
        ReStream stream = new Gson().fromJson(response.toString(), ReStream.class);
        WebviewActivity activity = (WebviewActivity) activityRef;
        activity.accountManager.setRestream(stream);
        if (activity.streamType.contains("CAMERA LIVE")) {
            activity.startActivity(new Intent(activity, RestreamActivity.class));
            activity.finish();
        } else if (activity.streamType.contains("SCREEN LIVE")) {
            int menuStyle = activity.preferences.getInt("SETTING_MENU_STYLE", 0);
            if (menuStyle == 0) {
                Intent intent = new Intent(activity.getApplicationContext(), ScreenStreamService.class);
                // Differs from the Twitch path only in this SERVER value and in launching
                // RestreamActivity for camera streams.
                intent.putExtra("SERVER", "RESTREAM_SERVER");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.getApplicationContext().startForegroundService(intent);
                } else {
                    activity.getApplicationContext().startService(intent);
                }
            } else if (menuStyle == 1 || menuStyle == 2 || menuStyle == 3 || menuStyle == 4) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Class<?> serviceClass = menuStyle == 2 ? CircularRecorderService.class : (menuStyle == 3 || menuStyle == 4) ? TabBarService.class : DefaultRecorderService.class;
                Intent intent = new Intent(activity.getApplicationContext(), serviceClass);
                if (menuStyle == 4) {
                    intent.putExtra("TAB_BAR_IS_VERTICAL", true);
                }
                intent.putExtra("SERVER", "RESTREAM_SERVER");
                intent.putExtra("cutout_safe_area", DeviceUtils.getSafeAreaInsets(activity));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.getApplicationContext().startForegroundService(intent);
                } else {
                    activity.getApplicationContext().startService(intent);
                }
            }
            activity.finish();
        }
    }
}

package app.live.dialog2;

import android.util.Log;
import android.widget.Toast;

import com.dalnetix.lily.live.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import errors.AuthError;
import listeners.AuthCallback;

/**
 * The YouTube device-code dialog's token step (the dialog's role of the merged
 * app.callback.CallbackAdapter): the tokens Google hands back close the dialog and open the live
 * screen of the saved mode (startLiveScreen); a pending authorization reminds the user to enter the code.
 */
public final class DeviceCodeTokenCallback implements AuthCallback {
    public final YoutubeDeviceCodeDialog dialog;

    public DeviceCodeTokenCallback(YoutubeDeviceCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing token key throws and lands in the catch, which shows the message.
            String accessToken = response.getString("access_token");
            String refreshToken = response.getString("refresh_token");
            Log.d("url_webview", "access token received");
            String userMode = dialog.prefs.getString("LIVE_MODE", "CAMERA LIVE");
            dialog.dismiss();
            dialog.startLiveScreen(accessToken, refreshToken, userMode);
        } catch (Exception ex) {
            Toast.makeText(dialog.getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public void onError(AuthError error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        // Until the user has entered the code Google answers authorization_pending.
        if (String.valueOf(error.errorBody).contains("authorization_pending")) {
            Toast.makeText(dialog.getContext(), R.string.enter_the_code, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(dialog.getContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
        }
    }
}

package app.live.dialog2;

import android.util.Log;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import errors.AuthError;
import listeners.AuthCallback;

/**
 * The device-code step of YoutubeDeviceCodeDialog (the dialog's role of the merged
 * ad.view.ResponseCallback, mode 8): keeps the device code for the token exchange and shows the
 * user code in place of the progress bar.
 */
public final class DeviceCodeResponseCallback implements AuthCallback {
    public final YoutubeDeviceCodeDialog dialog;

    public DeviceCodeResponseCallback(YoutubeDeviceCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override // listeners.AuthCallback
    public final void onResponse(JSONObject response) {
        dialog.deviceCode = response.optString("device_code", null);
        dialog.userCodeText.setText(response.optString("user_code"));
        dialog.progressBar.setVisibility(View.GONE);
        dialog.codeLayout.setVisibility(View.VISIBLE);
    }

    @Override // listeners.AuthCallback
    public final void onError(AuthError error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        dialog.progressBar.setVisibility(View.GONE);
        Log.d("url_webview", "device code :" + error.getMessage());
    }
}

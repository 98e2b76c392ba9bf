/*
 * Handles the buttons of the device-code sign-in dialog; each listener gets its action code when
 * the dialog wires its views. Code 1 asks the token endpoint to redeem the dialog's stored device
 * code. Code 2 copies the displayed user code to the clipboard and confirms with a toast. Code 0
 * and any other value dismiss the dialog.
 */
package app.live.dialog2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder2;

public final class DeviceCodeClickListener implements View.OnClickListener {
    public final int action;
    public final YoutubeDeviceCodeDialog dialog;

    public DeviceCodeClickListener(YoutubeDeviceCodeDialog youtubeDeviceCodeDialog, int action) {
        this.action = action;
        this.dialog = youtubeDeviceCodeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                HttpRequestBuilder2 httpRequestBuilder2 = new HttpRequestBuilder2(app.live.stream.GoogleEndpoints.signIn("https://oauth2.googleapis.com/token"));
                // The token request is sent form-encoded, and the client id, client secret and
                // device code are all read from the dialog at click time.
                httpRequestBuilder2.addHeader("Content-Type", "application/x-www-form-urlencoded");
                YoutubeDeviceCodeDialog youtubeDeviceCodeDialog = this.dialog;
                httpRequestBuilder2.addField("client_id", youtubeDeviceCodeDialog.clientId);
                httpRequestBuilder2.addField("client_secret", youtubeDeviceCodeDialog.clientSecret);
                httpRequestBuilder2.addField("code", youtubeDeviceCodeDialog.deviceCode);
                // This grant type marks the request as a device-code exchange, so deviceCode must
                // already be filled in before the user presses next.
                httpRequestBuilder2.addField("grant_type", "http://oauth.net/grant_type/device/1.0");
                // The response is handled asynchronously by DeviceCodeTokenCallback against this dialog.
                new HttpClient2(httpRequestBuilder2).enqueue(new DeviceCodeTokenCallback(youtubeDeviceCodeDialog));
                return;
            case 2:
                YoutubeDeviceCodeDialog youtubeDeviceCodeDialog2 = this.dialog;
                Context context = youtubeDeviceCodeDialog2.getContext();
                // The copied value is whatever the text view currently shows, not the deviceCode
                // field, and the clip label is only descriptive.
                String userCode = youtubeDeviceCodeDialog2.userCodeText.getText().toString();
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copied Text", userCode));
                Toast.makeText(youtubeDeviceCodeDialog2.getContext(), "Code has been copied to clipboard", Toast.LENGTH_LONG).show();
                return;
            // Code 3, given to the close icon, lands here and behaves like cancel.
            default:
                this.dialog.dismiss();
                return;
        }
    }
}

/*
 * Runs the first half of an OAuth device-code sign-in inside a full-screen dialog that back
 * presses and outside touches cannot cancel. onCreate wires the four buttons to
 * DeviceCodeClickListener codes 0 to 3 and immediately requests a device code with the client id
 * and the requested scopes. The next button later exchanges deviceCode for tokens. startLiveScreen
 * then sends those tokens to the screen-streaming service or to one of two token activities,
 * chosen by a server label.
 */
package app.live.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder2;
import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.activities.mp4.YoutubeMp4TokenActivity;
import com.dalnetix.lily.live.services.ScreenStreamService;

public final class YoutubeDeviceCodeDialog extends Dialog {
public AppCompatImageView closeButton;
/**
 * Null until it is set from outside this class. The next button sends it to the token endpoint, so
 * it must be filled in before that press.
 */
public String deviceCode;
public Button nextButton;
public Button cancelButton;
public Button copyButton;
public LinearLayout codeLayout;
/**
 * Both credentials are read once from Givens in the constructor and sent with the requests.
 */
public final String clientId;
public final String clientSecret;
public final SharedPreferences prefs;
public TextView userCodeText;
public ProgressBar progressBar;
public YoutubeDeviceCodeDialog(Context context, SharedPreferences sharedPreferences) {
super(context);
this.clientId = Givens.googleServerClientId;
this.clientSecret = Givens.clientSecret;
this.prefs = sharedPreferences;
}
/**
 * Only the screen case dismisses the dialog; the two activity cases leave it open beneath the new
 * activity. A label that matches no case does nothing.
 */
public final void startLiveScreen(String accessToken, String refreshToken, String server) {
switch (server) {
case "SCREEN LIVE":
Intent serviceIntent = new Intent(getContext(), ScreenStreamService.class);
serviceIntent.putExtra("ACCESS_TOKEN", accessToken);
serviceIntent.putExtra("REFRESH_TOKEN", refreshToken);
// The service also receives a fixed server label, while the activities receive only the two
// tokens.
serviceIntent.putExtra("SERVER", "YOUTUBE_SERVER_TOKEN");
getContext().startService(serviceIntent);
dismiss();
break;
case "MP4 FILE LIVE":
Intent mp4Intent = new Intent(getContext(), YoutubeMp4TokenActivity.class);
mp4Intent.putExtra("ACCESS_TOKEN", accessToken);
mp4Intent.putExtra("REFRESH_TOKEN", refreshToken);
getContext().startActivity(mp4Intent);
break;
case "CAMERA LIVE":
Intent cameraIntent = new Intent(getContext(), YoutubeCameraTokenActivity.class);
cameraIntent.putExtra("ACCESS_TOKEN", accessToken);
cameraIntent.putExtra("REFRESH_TOKEN", refreshToken);
getContext().startActivity(cameraIntent);
break;
}
}
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.switch_channel_dialog);
// -1 is MATCH_PARENT, so the window fills the screen in both directions.
getWindow().setLayout(-1, -1);
this.progressBar = findViewById(R.id.progressBar_switch_channel);
this.codeLayout = findViewById(R.id.layout_code);
this.userCodeText = findViewById(R.id.txt_user_code);
this.nextButton = findViewById(R.id.btn_next);
this.cancelButton = findViewById(R.id.btn_cancel);
this.closeButton = findViewById(R.id.btnClose);
this.copyButton = findViewById(R.id.btn_coppy);
this.cancelButton.setOnClickListener(new DeviceCodeClickListener(this, 0));
this.nextButton.setOnClickListener(new DeviceCodeClickListener(this, 1));
this.copyButton.setOnClickListener(new DeviceCodeClickListener(this, 2));
this.closeButton.setOnClickListener(new DeviceCodeClickListener(this, 3));
setCancelable(false);
HttpRequestBuilder2 requestBuilder = new HttpRequestBuilder2(app.live.stream.GoogleEndpoints.signIn("https://accounts.google.com/o/oauth2/device/code"));
requestBuilder.addField("client_id", this.clientId);
// The scope value is space-separated, requesting two scopes in one call.
requestBuilder.addField("scope", "https://www.googleapis.com/auth/youtube https://www.googleapis.com/auth/userinfo.profile");
// The response is handled by DeviceCodeResponseCallback, which receives this dialog.
new HttpClient2(requestBuilder).enqueue(new DeviceCodeResponseCallback(this));
}
}

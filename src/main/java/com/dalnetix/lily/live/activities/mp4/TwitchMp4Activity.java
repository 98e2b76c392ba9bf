/*
 * Adapts the shared MP4 streaming screen to Twitch. onCreate takes the saved Twitch account and
 * ingest server URL, shows a server picker and a chat list, and hides the views that only other
 * platforms use. Create sends the broadcast title to the Twitch Helix channels endpoint, and start
 * streams the chosen file to the server URL joined with the account's stream key. Once the video
 * is ready, a broadcast receiver is registered and the IRC service is started and bound. Typed
 * chat goes out through the service messenger only while the connected flag is true, and onDestroy
 * unregisters the receiver and stops the service.
 */
package com.dalnetix.lily.live.activities.mp4;

import com.dalnetix.lily.live.PlatformServers;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import app.ui.adapters.ChatAdapter;
import app.accounts.ui.ChatActionCallback;
import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.dalnetix.lily.live.model.TwitchAccount;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;
import com.dalnetix.lily.live.services.IRCService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import app.live.menu.TwitchServerPicker;
import app.util2.RangeFactory;
import org.json.JSONObject;
import app.streaming.TwitchBanCall;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder2;
import app.graphics.blend.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Set as the chat adapter's listener in onCreate, so chat actions such as sending or banning come
 * back to this activity through ChatActionCallback.
 */
public class TwitchMp4Activity extends Mp4Activity2 implements ChatActionCallback {

    /**
     * Taken from prefsRepository in onCreate, which checks it for null before showing the logo and
     * display name.
     */
    public TwitchAccount account;
    /**
     * Created and registered in onVideoReady and null until then, so onDestroy unregisters it only
     * when it is set.
     */
    public TwitchChatReceiver connectionReceiver;
    /**
     * Gate for onMessage: while it is false, typed messages are dropped before they reach the
     * service or the chat list.
     */
    public boolean connected;
    /**
     * Intent for IRCService, built in onCreate and reused for starting, binding and stopping the
     * same service.
     */
    public Intent serviceIntent;
    /**
     * Messenger to the IRC service, which onMessage uses only after checking connected.
     */
    public Messenger serviceMessenger = null;
    public ChatAdapter chatAdapter;
    /**
     * Read from TWITCH_SERVER_URL in onCreate; the start button appends the stream key and a
     * bandwidth-test query to it.
     */
    public String serverUrl;
    public FrameLayout chatLayout2;
    public RelativeLayout serverLayout;
    public TextView serverNameView;

    public final List toggleIds = Arrays.asList(R.id.ll_stream_key, R.id.ll_stream_url);

    /**
     * Runs the base stop handling first, then posts mode 2 of TwitchPlayerRunnable to the main
     * looper so that work runs on the UI thread, whatever thread reported the stop.
     */
    @Override
    public final void onStreamStopped() {
        super.onStreamStopped();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new TwitchPlayerRunnable(this, 2));
    }

    @Override
    public final void setupLayout() {
    }

    /**
     * stopped is set before the controller is asked to stop, so it stays set even if stopping
     * throws. An IllegalStateException is sent to Crashlytics, the activity is recreated and a
     * long toast is shown.
     */
    @Override
    public final void markStopped() {
        stopped = true;
        try {
            streamController.stopStream();
        } catch (IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            recreate();
            Toast.makeText(this, "Your Decoder not support this feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onError(Exception e) {
    }

    /**
     * Runs the base class's click handling first, plays a one-second blink on any Button or
     * ImageButton, then handles the Twitch-specific ids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view instanceof ImageButton || view instanceof Button) {
            blinkAnimation.setDuration(1000);
            view.startAnimation(blinkAnimation);
        }
        switch (view.getId()) {
            case R.id.btnStart:
                // Both stream actions stop silently when no network is reported; this check comes
                // before the file check.
                if (!ToastHelper.isNetworkAvailable(this)) {
                    return;
                }
                if (filePath == null) {
                    ToastHelper.show(this, "File not found");
                    return;
                }
                shareLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                transCircleButton.setVisibility(View.GONE);
                // No separator is added, so the stored URL must supply it. Example: a URL ending
                // in /app/ with key abc gives .../app/abc?bandwidth_test=true.
                onStartStream(serverUrl + account.getStream_key() + "?bandwidth_test=true");
                break;
            case R.id.btnCreate:
                if (!ToastHelper.isNetworkAvailable(this)) {
                    return;
                }
                if (filePath == null) {
                    ToastHelper.show(this, "File not found");
                    return;
                }
                transCircleButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                createButton.setVisibility(View.GONE);
                String title = nameEdit.getText().toString();
                // An empty title field falls back to the display name followed by the
                // broadcast_title string.
                if (TextUtils.isEmpty(title)) {
                    title = account.getDisplay_name() + getResources().getString(R.string.broadcast_title);
                }
                // Without a saved access token nothing is sent, and the views changed above stay
                // as they are.
                String token = preferences.getString("TWITCH_ACCESS_TOKEN", null);
                if (token != null) {
                    // Builds a Helix channels request with the client id, bearer token, JSON
                    // content type and a broadcaster_id query, and a body holding only the title;
                    // Mp4ActivityCallbacks gets the response.
                    HttpRequestBuilder2 builder2 = RangeFactory.create(PlatformServers.getTwitchApiServer() + "/helix/channels");
                    builder2.addHeader("Client-ID", Givens.getTwitchClientId());
                    builder2.addHeader("Authorization", "Bearer "+token);
                    builder2.addHeader("Content-Type", "application/json");
                    builder2.addQuery("broadcaster_id", account.get_id());
                    builder2.setJsonBody(new JSONObject(java.util.Collections.singletonMap("title", title)));
                    HttpClient2 httpClient = new HttpClient2(builder2);
                    httpClient.execute(new Mp4ActivityCallbacks(this));
                }
                break;
            case R.id.btnShareLive:
            case R.id.txtShareLive:
            case R.id.layoutShareVideo:
            case R.id.layoutShareFileStream:
                // Shares the account URL as plain text through a chooser; if no activity can take
                // it, the click does nothing.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, account.getUrl());
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "Send To"));
                } catch (ActivityNotFoundException e) {
                    return;
                }
                break;
            case R.id.btnDone:
                // Recreating runs onCreate again, so the views go back to their first setup.
                recreate();
                break;
            case R.id.layoutTwitchServer:
            case R.id.txt_twitch_name_server:
                // The local holds the same preferences object as the field; the listener below is
                // given this instance.
                SharedPreferences preferences = this.preferences;
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.choose_twitch_server_dialog);
                ArrayList serverNames = TwitchServerPicker.serverNames(this);
                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup_twitch_server);
                Button mCancel = (Button) dialog.findViewById(R.id.btnCancel_TwitchServer);
                Button mChoose = (Button) dialog.findViewById(R.id.btnChoose_TwitchServer);
                // Adds one radio button per server name and checks the one whose text equals the
                // saved TWITCH_SERVER_NAME; if none match, none is checked.
                for (int i = 0; i < serverNames.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    rb.setText((CharSequence) serverNames.get(i));
                    rb.setTextSize(15);
                    rb.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#6441A4")));
                    rb.setPadding(5, 0, 5, 10);
                    radioGroup.addView(rb);
                    String serverName = preferences.getString("TWITCH_SERVER_NAME", null);
                    if (rb.getText().equals(serverName)) {
                        radioGroup.check(rb.getId());
                    }
                }
                mCancel.setOnClickListener(new ThumbnailOrDismissClickListener(dialog, 1));
                // Both buttons get listeners that hold the dialog; the choose listener also gets
                // the radio group, this activity and the preferences so it can act on the
                // selection.
                mChoose.setOnClickListener(new ServerSelectListener(this, dialog, radioGroup, this, preferences, 0));
                dialog.show();

        }
    }

    /**
     * Needs the base onCreate to have set up the shared views and preferences first. It then shows
     * the Twitch server row and hides the YouTube and description views. It fills in the avatar
     * and name, and prepares the chat list and the service intent without starting the service.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.account = prefsRepository.twitchAccount;

        serverLayout = findViewById(R.id.layoutTwitchServer);
        serverLayout.setVisibility(View.VISIBLE);
        serverLayout.setOnClickListener(this);
        youtubePrivacyLayout.setVisibility(View.GONE);
        youtubeTypeLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        serverNameView = findViewById(R.id.txt_twitch_name_server);
        // The underline marks the server name as tappable; the name and the whole row both open
        // the server dialog through onClick.
        serverNameView.setPaintFlags(serverNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        serverNameView.setText(preferences.getString("TWITCH_SERVER_NAME", null));
        serverNameView.setOnClickListener(this);
        statusSpinner.setVisibility(View.GONE);
        if (this.account != null) {
            if (this.account.getLogo() != null) {
                Picasso.get().load(this.account.getLogo()).into(this.avatarImage);
            }
            this.displayNameText.setText(this.account.getDisplay_name());
        }
        descriptionEdit.setVisibility(View.GONE);
        chatLayout2 = findViewById(R.id.layoutShowChat);
        chatLayout2.setOnClickListener(this);
        serverUrl = this.preferences.getString("TWITCH_SERVER_URL", null);
        chatAdapter = new ChatAdapter("TWITCH_SERVER");
        chatAdapter.listener = this;
        chatAdapter.registerAdapterDataObserver(new Mp4ChatScrollObserver(this));
        chatRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        chatRecyclerView.setAdapter(chatAdapter);
        chatLayout.setVisibility(View.INVISIBLE);
        // Only built here; the service is started and bound later, in onVideoReady.
        serviceIntent = new Intent(this, IRCService.class);
        adsLayout.setVisibility(View.GONE);
        inputDescriptionLayout.setVisibility(View.GONE);
    }

    /**
     * Passed to bindService in onVideoReady; MessengerServiceConnection receives the binding
     * callbacks for this activity.
     */
    public final MessengerServiceConnection serviceConnection = new MessengerServiceConnection(this);

    /**
     * Sends the text to the IRC service with what 1 and the text in obj. Only after the send
     * succeeds is it added to the list as the owner's own message under the display name, so a
     * RemoteException leaves the list unchanged.
     */
    @Override
    public final void onMessage(String message) {
        if (!connected) {
            return;
        }
        Message msg = Message.obtain(null, 1, 0, 0);
        msg.obj = message;
        try {
            serviceMessenger.send(msg);
            LiveChatModel chatMessage = new LiveChatModel();
            chatMessage.setChatOwner(true);
            chatMessage.setUserName(account.getDisplay_name());
            chatMessage.setMessage(message);
            this.chatAdapter.addMessage(chatMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (this.connectionReceiver != null) {
                unregisterReceiver(connectionReceiver);
            }
            stopService(serviceIntent);
        } catch (Exception e) {
        }
    }

    /**
     * After the base class handles the message, posts mode 1 of TwitchPlayerRunnable to the main
     * looper.
     */
    @Override
    public final void addChatMessage(String message) {
        super.addChatMessage(message);
        new Handler(Looper.getMainLooper()).post(new TwitchPlayerRunnable(this, 1));
    }

    @Override
    public final void onComplete() {
    }

    /**
     * Deleting a message and banning on the server do nothing here; bans this screen acts on go
     * through onBanUser.
     */
    @Override
    public final void onDeleteMessage(String messageId) {
    }

    @Override
    public final void onBanUserOnServer(String userId, String duration, String reason) {
    }

    @Override
    public final void onFailure(Exception e) {
    }


    /**
     * The receiver for RECEIVE_MESSAGE_ACTION is registered before the service starts and binds,
     * so broadcasts sent once the service runs already have a receiver. Mode 0 of
     * TwitchPlayerRunnable is posted to the main looper first.
     */
    @Override
    public final void onVideoReady() {
        super.onVideoReady();
        new Handler(Looper.getMainLooper()).post(new TwitchPlayerRunnable(this, 0));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RECEIVE_MESSAGE_ACTION");
        connectionReceiver = new TwitchChatReceiver(this);
        // Not exported (flag 4): only this app's IRC service sends these messages.
        androidx.core.content.ContextCompat.registerReceiver(this, connectionReceiver, intentFilter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * TwitchBanCall is built from the target id, the saved access token (null if none is saved)
     * and the account, and runs as a Callable. On success a toast shows the reason and then the
     * banned_message string. On error the exception goes to Crashlytics and its message is shown.
     */
    @Override
    public final void onBanUser(String id, String reason) {
        String access_token = preferences.getString("TWITCH_ACCESS_TOKEN", null);
        TwitchBanCall api = new TwitchBanCall(id, access_token, account);
        // The ban runs on the io scheduler; its outcome is told on the main thread, as the YouTube
        // screens tell theirs.
        Single.fromCallable((java.util.concurrent.Callable<Object>) api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> ToastHelper.showMessage(this, reason + " " + getString(R.string.banned_message)),
                        error -> {
                            FirebaseCrashlytics.getInstance().recordException(error);
                            ToastHelper.show(this, "Failed :" + error.getMessage());
                        });
    }
}

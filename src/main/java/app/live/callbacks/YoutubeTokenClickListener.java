/*
 * Dialog click callbacks for YoutubeCameraTokenActivity, chosen by mode. Modes 0 and 1 open the
 * YouTube live dashboard address. Mode 2 and any other mode read the broadcast JSON held by the
 * activity's streamController and hide the info layout and buttons behind a progress bar. Both
 * then install a new YouTubeBroadcastInfo; mode 2 starts streaming to the ingestion address, while
 * the others go through AccountManager2.pollVideoStatus. A parse failure restores the layout and
 * shows a toast.
 */
package app.live.callbacks;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.graphics.blend.ToastHelper;
import app.streaming.AccountManager2;
import app.di.YouTubeBroadcastInfo;

import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public final class YoutubeTokenClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final YoutubeCameraTokenActivity activity;

    public YoutubeTokenClickListener(YoutubeCameraTokenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                // Both modes open the same address, and the button index i plays no part.
                ToastHelper.openUrl(this.activity, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
                return;
            case 1:
                ToastHelper.openUrl(this.activity, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
                return;
            case 2:
                YoutubeCameraTokenActivity youtubeCameraTokenActivity = this.activity;
                String str = youtubeCameraTokenActivity.streamController.broadcastJson;
                // The progress bar is shown before parsing starts. If the JSON is missing or
                // malformed, the catch records the error and restores the info layout and buttons.
                youtubeCameraTokenActivity.infoLayout.setVisibility(View.INVISIBLE);
                youtubeCameraTokenActivity.createButton.setVisibility(View.GONE);
                youtubeCameraTokenActivity.transCircleButton.setVisibility(View.GONE);
                youtubeCameraTokenActivity.progressBar.setVisibility(View.VISIBLE);
                try {
                    // Expected shape: string fields mIngestionAddress and mLiveChatId, plus mEvent
                    // holding another JSON object serialised as a string, whose id is the event
                    // id. mEvent is parsed again from the raw string.
                    JSONObject jSONObject = new JSONObject(str);
                    String ingestionAddress = jSONObject.getString("mIngestionAddress");
                    String eventId = new JSONObject(new JSONObject(str).getString("mEvent")).getString("id");
                    String string = jSONObject.getString("mLiveChatId");
                    // The activity's broadcast is replaced only after all three fields parse, so a
                    // parse failure keeps the old one.
                    youtubeCameraTokenActivity.broadcast = new YouTubeBroadcastInfo();
                    YouTubeBroadcastInfo youTubeBroadcastInfo = youtubeCameraTokenActivity.broadcast;
                    LiveBroadcast setId = new LiveBroadcast().setId(eventId);
                    youTubeBroadcastInfo.broadcast = setId;
                    // The live chat id goes into channelId, which LiveChatPoller uses for its chat
                    // request and requires to be non-null.
                    youTubeBroadcastInfo.channelId = string;
                    // title holds the ingestion address, the same value passed to startBroadcast.
                    youTubeBroadcastInfo.title = ingestionAddress;
                    // If startBroadcast throws, the catch restores the layout while the new
                    // broadcast stays installed.
                    youtubeCameraTokenActivity.startBroadcast(ingestionAddress);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.toString();
                    // These calls undo exactly the four visibility changes made before parsing.
                    youtubeCameraTokenActivity.progressBar.setVisibility(View.GONE);
                    youtubeCameraTokenActivity.infoLayout.setVisibility(View.VISIBLE);
                    youtubeCameraTokenActivity.createButton.setVisibility(View.VISIBLE);
                    youtubeCameraTokenActivity.transCircleButton.setVisibility(View.VISIBLE);
                    Toast.makeText(youtubeCameraTokenActivity, "Could not load the broadcast", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                YoutubeCameraTokenActivity youtubeCameraTokenActivity2 = this.activity;
                String str2 = youtubeCameraTokenActivity2.streamController.broadcastJson;
                youtubeCameraTokenActivity2.infoLayout.setVisibility(View.INVISIBLE);
                youtubeCameraTokenActivity2.createButton.setVisibility(View.GONE);
                youtubeCameraTokenActivity2.transCircleButton.setVisibility(View.GONE);
                youtubeCameraTokenActivity2.progressBar.setVisibility(View.VISIBLE);
                try {
                    // Only the event id is taken here: pollVideoStatus reads the video's details,
                    // ends the broadcast and hands them to the activity as its callback.
                    String string2 = new JSONObject(str2).getString("mEvent");
                    str2 = new JSONObject(string2).getString("id");
                    // This broadcast carries only the event id, and no channelId is assigned here,
                    // so the chat poller's check skips fetching for it.
                    youtubeCameraTokenActivity2.broadcast = new YouTubeBroadcastInfo();
                    YouTubeBroadcastInfo youTubeBroadcastInfo2 = youtubeCameraTokenActivity2.broadcast;
                    LiveBroadcast setId2 = new LiveBroadcast().setId(str2);
                    youTubeBroadcastInfo2.broadcast = setId2;
                    youtubeCameraTokenActivity2.streamController.getClass();
                    // Only exceptions raised before pollVideoStatus returns reach the catch below.
                    AccountManager2.pollVideoStatus(youtubeCameraTokenActivity2.youTubeService, str2, youtubeCameraTokenActivity2);
                } catch (Exception e3) {
                    FirebaseCrashlytics.getInstance().recordException(e3);
                    e3.toString();
                    youtubeCameraTokenActivity2.progressBar.setVisibility(View.GONE);
                    youtubeCameraTokenActivity2.infoLayout.setVisibility(View.VISIBLE);
                    youtubeCameraTokenActivity2.createButton.setVisibility(View.VISIBLE);
                    youtubeCameraTokenActivity2.transCircleButton.setVisibility(View.VISIBLE);
                    Toast.makeText(youtubeCameraTokenActivity2, "Could not load the broadcast", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}

/*
 * Handles the stream activity's dialog buttons according to kind. Kinds 0 and 1 open the same
 * fixed YouTube page through ToastHelper.openUrl. Kind 2 and the default both read the broadcast
 * saved as JSON in streamController.broadcastJson. Kind 2 rebuilds the broadcast info and starts
 * streaming to its ingestion address, while the default passes only the event id to
 * pollVideoStatus. Both switch the screen to a progress state first and put back the exact earlier
 * visibilities if anything fails.
 */
package app.live.callbacks;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.graphics.blend.ToastHelper;
import app.di.YouTubeBroadcastInfo;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

final public class YoutubeDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final YoutubeStreamActivity activity;

    public YoutubeDialogClickListener(YoutubeStreamActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                ToastHelper.openUrl(this.activity, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
                return;
            case 1:
                ToastHelper.openUrl(this.activity, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
                return;
            case 2:
                YoutubeStreamActivity youtubeStreamActivity = this.activity;
                // The four visibilities are captured before the progress state is shown, so the
                // catch block can restore them exactly, whatever they were.
                int infoVis = youtubeStreamActivity.infoLayout.getVisibility();
                int createVis = youtubeStreamActivity.createButton.getVisibility();
                int circleVis = youtubeStreamActivity.transCircleButton.getVisibility();
                int progressVis = youtubeStreamActivity.progressBar.getVisibility();
                youtubeStreamActivity.infoLayout.setVisibility(View.INVISIBLE);
                youtubeStreamActivity.createButton.setVisibility(View.GONE);
                youtubeStreamActivity.transCircleButton.setVisibility(View.GONE);
                youtubeStreamActivity.progressBar.setVisibility(View.VISIBLE);
                String broadcastJson = youtubeStreamActivity.streamController.broadcastJson;
                try {
                    JSONObject json = new JSONObject(broadcastJson);
                    // A missing key throws JSONException. That is caught below, and the previous
                    // UI state is then restored.
                    String ingestionAddress = json.getString("mIngestionAddress");
                    // mEvent holds a nested JSON object, so its text is parsed a second time to
                    // read the event id.
                    String broadcastId = new JSONObject(json.getString("mEvent")).getString("id");
                    String liveChatId = json.getString("mLiveChatId");
                    // Replaces any earlier broadcast info. channelId receives the live chat id,
                    // without which ChatPollTask requests no messages, and title receives the
                    // ingestion address.
                    youtubeStreamActivity.broadcast = new YouTubeBroadcastInfo();
                    youtubeStreamActivity.broadcast.broadcast = new LiveBroadcast().setId(broadcastId);
                    YouTubeBroadcastInfo youTubeBroadcastInfo = youtubeStreamActivity.broadcast;
                    youTubeBroadcastInfo.channelId = liveChatId;
                    youTubeBroadcastInfo.title = ingestionAddress;
                    // startBroadcast runs inside the try, so an exception it throws also restores
                    // the previous UI and shows the toast.
                    youtubeStreamActivity.startBroadcast(ingestionAddress);
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.toString();
                    youtubeStreamActivity.infoLayout.setVisibility(infoVis);
                    youtubeStreamActivity.createButton.setVisibility(createVis);
                    youtubeStreamActivity.transCircleButton.setVisibility(circleVis);
                    youtubeStreamActivity.progressBar.setVisibility(progressVis);
                    Toast.makeText(youtubeStreamActivity, "Could not read the saved broadcast", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                // The default case (end the live event) parses only the event id and asks the
                // controller to end that broadcast instead of starting it.
                YoutubeStreamActivity youtubeStreamActivity2 = this.activity;
                int infoVis2 = youtubeStreamActivity2.infoLayout.getVisibility();
                int createVis2 = youtubeStreamActivity2.createButton.getVisibility();
                int circleVis2 = youtubeStreamActivity2.transCircleButton.getVisibility();
                int progressVis2 = youtubeStreamActivity2.progressBar.getVisibility();
                youtubeStreamActivity2.infoLayout.setVisibility(View.INVISIBLE);
                youtubeStreamActivity2.createButton.setVisibility(View.GONE);
                youtubeStreamActivity2.transCircleButton.setVisibility(View.GONE);
                youtubeStreamActivity2.progressBar.setVisibility(View.VISIBLE);
                String broadcastJson2 = youtubeStreamActivity2.streamController.broadcastJson;
                try {
                    // Same nested parse as kind 2: the id comes from the mEvent object inside the
                    // saved JSON.
                    String broadcastId = new JSONObject(new JSONObject(broadcastJson2).getString("mEvent")).getString("id");
                    youtubeStreamActivity2.broadcast = new YouTubeBroadcastInfo();
                    youtubeStreamActivity2.broadcast.broadcast = new LiveBroadcast().setId(broadcastId);
                    // An exception thrown by pollVideoStatus goes through the same
                    // restore-and-toast path.
                    youtubeStreamActivity2.streamController.pollVideoStatus(youtubeStreamActivity2.youTubeClient, broadcastId, youtubeStreamActivity2);
                    return;
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(e2);
                    e2.toString();
                    youtubeStreamActivity2.infoLayout.setVisibility(infoVis2);
                    youtubeStreamActivity2.createButton.setVisibility(createVis2);
                    youtubeStreamActivity2.transCircleButton.setVisibility(circleVis2);
                    youtubeStreamActivity2.progressBar.setVisibility(progressVis2);
                    Toast.makeText(youtubeStreamActivity2, "Could not read the saved broadcast", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}

/*
 * Handles taps on the cells that ScreenMenuAdapter builds. The behaviour is chosen by the cell
 * position fixed at construction and, for positions 3 and 5, by the drawable id stored as the
 * icon's tag. Every action goes to the adapter's streamService: toggling mic or camera, opening
 * settings or home, sharing, starting or stopping a stream, or exiting. The mic and camera
 * branches write their new state back into the adapter flags, so cells rebuilt later match.
 * Starting a stream first checks the network, then sends chat-capable servers through setup
 * layouts, a pending-event dialog, or a YouTube broadcast built from the service's start intent.
 */
package app.accounts.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.services.DialogActionListener;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.ui.home.HomeActivity;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastContentDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.di.YouTubeBroadcastInfo;

import org.json.JSONObject;

public final class ScreenMenuClickListener implements View.OnClickListener {
    public final ScreenMenuAdapter menuAdapter;
    /**
     * The cell's icon view; its tag is read on each tap and rewritten whenever the icon changes.
     */
    public final ImageView icon;
    /**
     * Cell position 0 to 5; any other value falls to the default branch and does nothing.
     */
    public final int action;

    public ScreenMenuClickListener(ScreenMenuAdapter adapter,ImageView iconView, int actionIndex) {
        super();
        menuAdapter = adapter;
        icon = iconView;
        action = actionIndex;
    }

    @Override
    public final void onClick(View view) {
        ScreenMenuAdapter adapter = menuAdapter;
        ScreenStreamService parent = adapter.streamService;
        // A cell built without a tag, such as position 4, yields 0 here, which matches no drawable
        // resource id.
        Integer tag = (Integer) icon.getTag();
        if (tag == null) tag = 0;
        int resIdTag = tag;
        switch (action) {
            case 0:
                // MIC - toggle mute
                if (!adapter.micMuted) {
                    // Icon, tag, controller and flag change together; the flag, not the icon,
                    // picks the branch on the next tap.
                    icon.setImageResource(R.drawable.ic_mic_off);
                    icon.setTag(Integer.valueOf(R.drawable.ic_mic_off));
                    parent.streamController.setMicMuted(true);
                    adapter.micMuted = true;

                } else {
                    icon.setImageResource(R.drawable.ic_mic);
                    icon.setTag(Integer.valueOf(R.drawable.ic_mic));
                    parent.streamController.setMicMuted(false);
                    adapter.micMuted = false;

                }
                break;
            case 1:
                // toggleCamera takes no argument, so cameraOn is the only record of which way it
                // went, and the two must start in step.
                if (adapter.cameraOn) {
                    icon.setImageResource(R.drawable.ic_videocam_off);
                    icon.setTag(Integer.valueOf(R.drawable.ic_videocam_off));
                    parent.toggleCamera();
                    adapter.cameraOn = false;

                } else {
                    icon.setImageResource(R.drawable.ic_videocam_screen_menu);
                    icon.setTag(Integer.valueOf(R.drawable.ic_videocam_screen_menu));
                    parent.toggleCamera();
                    adapter.cameraOn = true;
                }
                break;
            case 2:
                // SETTINGS
                parent.getClass();
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service rather than from an activity.
                Intent intent = new Intent(parent, ConfigActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String r = parent.serverType;
                // Copies the server type into the SERVER extra; both YouTube variants send
                // YOUTUBE_SERVER, and an unlisted type returns without opening settings. Every
                // branch returns, so control never falls into case 3.
                switch (r) {
                    case "TWITCH_SERVER":
                        intent.putExtra("SERVER", "TWITCH_SERVER");
                        parent.startActivity(intent);
                        return;
                    case "FACEBOOK_SERVER":
                        intent.putExtra("SERVER", "FACEBOOK_SERVER");
                        parent.startActivity(intent);
                        return;
                    case "USTREAM_SERVER":
                        intent.putExtra("SERVER", "USTREAM_SERVER");
                        parent.startActivity(intent);
                        return;
                    case "YOUTUBE_SERVER":
                    case "YOUTUBE_SERVER_TOKEN":
                        intent.putExtra("SERVER", "YOUTUBE_SERVER");
                        parent.startActivity(intent);
                        return;
                    case "RESTREAM_SERVER":
                        intent.putExtra("SERVER", "RESTREAM_SERVER");
                        parent.startActivity(intent);
                        return;
                    case "CUSTOM_RTMP_SERVER":
                        intent.putExtra("SERVER", "CUSTOM_RTMP_SERVER");
                        parent.startActivity(intent);
                        return;
                    case "RECORD_LOCAL":
                        intent.putExtra("SERVER", "RECORD_LOCAL");
                        parent.startActivity(intent);
                        return;
                    case "WOWZA_SERVER":
                        intent.putExtra("SERVER", "WOWZA_SERVER");
                        parent.startActivity(intent);
                        return;
                    default:
                        return;
                }
            case 3:
                // The tag that getView set chooses the action; any other tag, including 0, does
                // nothing.
                if (resIdTag == R.drawable.ic_share_black) {
                    parent.streamController.shareStream();
                } else  if (resIdTag == R.drawable.ic_home_screen) {
                    // HOME
                    parent.getClass();
                    Intent intent1 = new Intent(parent, HomeActivity.class);
                    // CLEAR_TASK together with NEW_TASK clears the current task, so home opens as
                    // the only screen in it.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    parent.startActivity(intent1);
                }
                break;
            case 4:
                // Starts when the adapter says it is not streaming and stops otherwise; the
                // network is checked only on start, and RECORD_LOCAL skips that check.
                if (!adapter.streaming) {
                    // start live stream video
                    parent.getClass();
                    if (app.graphics.blend.ToastHelper.isNetworkAvailable(parent) || parent.serverType.equals("RECORD_LOCAL")) {

                        // 720p applies when no resolution has been saved; the value is used only
                        // on the direct start path.
                        String resolution = parent.preferences.getString("SETTING_RESOLUTION", "720p");

                        String server = parent.serverType;
                        // True for any server naming YouTube, Twitch or Facebook. These go to the
                        // setup layout unless a YouTube branch returns first, and every other type
                        // starts the stream at once.
                        if(!(!server.contains("YOUTUBE_SERVER") && !server.contains("TWITCH_SERVER") && !server.equals("YOUTUBE_SERVER_TOKEN") && !server.contains("FACEBOOK_SERVER"))) {
                            server = parent.serverType;
                            if (server.contains("TWITCH_SERVER")) {
                                // Twitch setup hides the title and game fields and shows the
                                // go-live button and the description.
                                parent.titleLayout.setVisibility(View.GONE);

                                parent.gameLayout.setVisibility(View.GONE);
                                parent.goLiveButton.setVisibility(View.VISIBLE);
                                parent.descriptionLayout.setVisibility(View.VISIBLE);
                            } else {
                                server = parent.serverType;
                                if (server.contains("FACEBOOK_SERVER")) {
                                    // Facebook setup hides only the title field and keeps the game
                                    // field as it was.
                                    parent.titleLayout.setVisibility(View.GONE);
                                    parent.goLiveButton.setVisibility(View.VISIBLE);
                                    parent.descriptionLayout.setVisibility(View.VISIBLE);

                                } else {
                                    // An existing live event opens a continue-or-end prompt, with
                                    // DialogActionListener given code 2 for continue and 3 for
                                    // end; this tap does nothing more.
                                    Object event = parent.liveEvent;
                                    if (event != null) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(parent, 5).setMessage(parent.getResources().getString(R.string.continue_live_event_messsage)).setCancelable(false).setNegativeButton(parent.getResources().getString(R.string.end_live_event_button), new DialogActionListener(parent,3)).setPositiveButton(parent.getResources().getString(R.string.continue_live_event_button), new DialogActionListener(parent,2)).create();
                                        // A service has no activity window, so the dialog needs an
                                        // overlay window type: TYPE_APPLICATION_OVERLAY from Oreo
                                        // on, TYPE_PHONE before it.
                                        alertDialog.getWindow().setType(!ScreenStreamService.isBelowOreo() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
                                        alertDialog.show();
                                        return;
                                    }
                                    // Data in the start intent lets a YouTube stream begin without
                                    // the setup screen.
                                    if (parent.startIntent.getStringExtra("KEY_YOUTUBE_DATA") != null) {
                                        try {
                                            String data = parent.startIntent.getStringExtra("KEY_YOUTUBE_DATA");
                                            // Expects mIngestionAddress, mLiveChatId and mEvent,
                                            // where mEvent parses to an object with id and
                                            // contentDetails.boundStreamId. For example, mEvent
                                            // {id: e1, contentDetails: {boundStreamId: s1}} with
                                            // mLiveChatId c1 and mIngestionAddress a gives
                                            // broadcast id e1, bound stream s1, channelId c1 and
                                            // title a.
                                            JSONObject jsonObject = new JSONObject(data);
                                            String data2 =  jsonObject.getString("mIngestionAddress");
                                            jsonObject = new JSONObject(data);
                                            String data3 = jsonObject.getString("mEvent");
                                            data3 = new JSONObject(data3).getString("id");
                                            jsonObject = new JSONObject(data);
                                            String eventJson = jsonObject.getString("mEvent");

                                            String string = new JSONObject(eventJson).getJSONObject("contentDetails").getString("boundStreamId");
                                            jsonObject = new JSONObject(data);
                                            String data4 =  jsonObject.getString("mLiveChatId");

                                            YouTubeBroadcastInfo broadcastInfo = new YouTubeBroadcastInfo();
                                            broadcastInfo.broadcast = new LiveBroadcast().setId(data3);
                                            YouTubeBroadcastInfo info = broadcastInfo;
                                            info.channelId = data4;

                                            LiveBroadcast liveBroadcast = info.broadcast;
                                            // Content details must be attached before the bound
                                            // stream id can be set on them.
                                            liveBroadcast.setContentDetails(new LiveBroadcastContentDetails());

                                            info.broadcast.getContentDetails().setBoundStreamId(string);
                                            info.title = data2;
                                            // The floating button and the menu are hidden and the
                                            // overlay is shown before the broadcast goes to the
                                            // controller.
                                            parent.floatingButton.setVisibility(View.GONE);
                                            parent.overlayView.setVisibility(View.VISIBLE);


                                            if (parent.menuLayout.getVisibility() == View.VISIBLE) {
                                                parent.menuLayout.setVisibility(View.GONE);
                                            }
                                            parent.streamController.startYoutubeStream(info);

                                            return;
                                        } catch (Exception e) {
                                            FirebaseCrashlytics.getInstance().recordException(e);
                                        }
                                    }

                                    // Only the YouTube path with no pending event and no usable
                                    // start data hides the description.
                                    parent.descriptionLayout.setVisibility(View.GONE);
                                }
                            }

                            // Every setup route ends here, showing setup in place of the menu.
                            parent.setupLayout.setVisibility(View.VISIBLE);
                            parent.menuLayout.setVisibility(View.GONE);
                        } else {
                            // Direct start for every other server type, such as RECORD_LOCAL or
                            // CUSTOM_RTMP_SERVER, at the chosen resolution.
                            parent.streamController.startStream(resolution);
                            parent.menuLayout.setVisibility(View.GONE);
                            parent.floatingButton.setImageResource(R.drawable.ic_videocam_32);
                            // Applies the floating button's layout params to the overlay view
                            // through the window manager after the icon change.
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parent.floatingButton.getLayoutParams();
                            parent.windowManager.updateViewLayout(parent.overlayView, layoutParams);
                        }
                    } else {
                        // With no network and no local recording, only the check_network message
                        // is shown and no stream starts.
                        parent.showMessage(null, parent.getResources().getString(R.string.check_network));
                    }

                } else {
                    // Reached whenever the adapter says it is streaming, whatever the server type.
                    parent.stopStream();
                }

                break;
            case 5:
                // EXIT/chat
                if (resIdTag == R.drawable.ic_exit_screen) {
                    parent.exitService();
                } else if (resIdTag == R.drawable.ic_chat_bubble) {
                    icon.setImageResource(R.drawable.ic_chat);
                    icon.setTag(Integer.valueOf(R.drawable.ic_chat));
                    parent.getClass();
                    // Always ends in a NullPointerException.
                    throw null;
                } else {
                    icon.setImageResource(R.drawable.ic_chat_bubble);
                    icon.setTag(Integer.valueOf(R.drawable.ic_chat_bubble));
                    parent.getClass();
                    // Always ends in a NullPointerException.
                    throw null;
                }
                break;
            default:
                break;
        }

    }
}

package com.dalnetix.lily.live.services;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import app.graphics.blend.ToastHelper;
import app.di.StreamStartingEvent;
import app.di.StreamStoppedEvent;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeUtils;

import com.dalnetix.lily.live.R;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

/**
 * Dialog button handler; action picks the behaviour and the type target must have.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;

    public final Object target;

    public DialogActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        Object obj = this.target;
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK is needed because a service context has no
                // task to start an activity in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = (ScreenStreamService) obj;
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            case 1:
                ToastHelper.openUrl((ScreenStreamService) obj, "https://www.youtube.com/live_dashboard?approve_browser_access=true");
                dialogInterface.dismiss();
                return;
            case 2:
                ScreenStreamService screenStreamService = (ScreenStreamService) obj;
                String eventJson = screenStreamService.eventJson;
                try {
                    // eventJson must hold mIngestionAddress and mLiveChatId, plus mEvent as a JSON
                    // string whose id is the broadcast id.
                    JSONObject jSONObject = new JSONObject(eventJson);
                    String ingestionAddress = jSONObject.getString("mIngestionAddress");
                    String broadcastId = new JSONObject(new JSONObject(eventJson).getString("mEvent")).getString("id");
                    String liveChatId = jSONObject.getString("mLiveChatId");
                    YouTubeBroadcastInfo youTubeBroadcastInfo = new YouTubeBroadcastInfo();
                    youTubeBroadcastInfo.broadcast = new LiveBroadcast().setId(broadcastId);
                    youTubeBroadcastInfo.channelId = liveChatId;
                    // title is set to the ingestion address and channelId to the live chat id, as
                    // the code maps them.
                    youTubeBroadcastInfo.title = ingestionAddress;
                    screenStreamService.loadingView.setVisibility(View.GONE);
                    screenStreamService.contentView.setVisibility(View.VISIBLE);
                    if (screenStreamService.errorView.getVisibility() == View.VISIBLE) {
                        screenStreamService.errorView.setVisibility(View.GONE);
                    }
                    screenStreamService.streamController.onBroadcastCreated(youTubeBroadcastInfo);
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.toString();
                    return;
                }
            case 3:
                ScreenStreamService screenStreamService2 = (ScreenStreamService) obj;
                String str2 = screenStreamService2.eventJson;
                try {
                    String eventId = new JSONObject(new JSONObject(str2).getString("mEvent")).getString("id");
                    screenStreamService2.streamController.onEventIdReceived(eventId);
                    screenStreamService2.onEvent(new StreamStartingEvent());
                    return;
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(e2);
                    EventBus.getDefault().post(new StreamStoppedEvent());
                    return;
                }
            case 4:
                ScreenStreamService screenStreamService3 = (ScreenStreamService) obj;
                // The video-info layout and ads container are inflated only for the three server
                // stream types.
                if (screenStreamService3.streamType.equals("YOUTUBE_SERVER") || screenStreamService3.streamType.equals("YOUTUBE_SERVER_TOKEN") || screenStreamService3.streamType.equals("FACEBOOK_SERVER")) {
                    LayoutInflater inflater = LayoutInflater.from(screenStreamService3);
                    screenStreamService3.inflatedView = inflater.inflate(R.layout.youtube_video_info, null);
                    screenStreamService3.adsContainer = (RelativeLayout) screenStreamService3.inflatedView.findViewById(R.id.layout_ads_container_video_info_screen);
                    // When ADS_KEY is false the container is emptied; the values read afterwards
                    // are not used.
                    if (!screenStreamService3.prefs.getBoolean("ADS_KEY", false)) {
                        screenStreamService3.adsContainer.removeAllViews();
                        int orientation = screenStreamService3.getResources().getConfiguration().orientation;
                        String[] scopes = YoutubeUtils.SCOPES;
                        int screenLayout = screenStreamService3.getResources().getConfiguration().screenLayout;
                    }
                }
                // Content replaces the error, menu and
                // banner before starting.
                screenStreamService3.errorView.setVisibility(View.GONE);
                screenStreamService3.menuView.setVisibility(View.GONE);
                screenStreamService3.bannerView.setVisibility(View.GONE);
                screenStreamService3.contentView.setVisibility(View.VISIBLE);
                screenStreamService3.streamController.onStreamStarting();
                return;
            case 5:
                ScreenStreamService screenStreamService4 = (ScreenStreamService) obj;
                screenStreamService4.errorView.setVisibility(View.GONE);
                screenStreamService4.menuView.setVisibility(View.GONE);
                screenStreamService4.bannerView.setVisibility(View.GONE);
                screenStreamService4.contentView.setVisibility(View.VISIBLE);
                screenStreamService4.streamController.onStreamResumed();
                return;
            default:
                // Any action other than 0 to 5 expects a ScreenStreamClickHandler target.
                ScreenStreamClickHandler screenStreamClickHandler = (ScreenStreamClickHandler) obj;
                screenStreamClickHandler.service.streamController.onStreamCancelled();
                return;
        }
    }
}

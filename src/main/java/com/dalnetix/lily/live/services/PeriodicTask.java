package com.dalnetix.lily.live.services;

import android.util.Log;
import android.view.View;

import app.camera.CameraController;
import app.live.ui2.MusicControlPanel;

/**
 * Self-rescheduling task; type picks the target class, and a wrong target type throws
 * ClassCastException.
 */
public final class PeriodicTask implements Runnable {

    public final int type;

    public final Object target;

    public PeriodicTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DashWindowController dashWindowController = (DashWindowController) this.target;
                View view = dashWindowController.rootView;
                // Redraws every 500 ms while the window stays attached and visible
                if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
                    dashWindowController.renderCurrentPage();
                    dashWindowController.handler.postDelayed(this, 500L);
                    return;
                }
                return;
            case 1:
                VoiceChangerPanel voiceChangerPanel = (VoiceChangerPanel) this.target;
                MusicControlPanel musicControlPanel = voiceChangerPanel.controlsView;
                // Without a controls view nothing runs and the 40 ms loop ends.
                if (musicControlPanel != null) {
                    Object provided = voiceChangerPanel.audioFx.invoke();
                    CameraController cameraController = (CameraController) provided;
                    if (cameraController != null) {
                        musicControlPanel.smoothLevels(cameraController.getExposure(), cameraController.getLevel());
                    }
                    View view2 = voiceChangerPanel.rewardPanel;
                    // Levels are re-smoothed every 40 ms only while the reward panel is attached.
                    if (view2 != null && view2.isAttachedToWindow()) {
                        voiceChangerPanel.mainHandler.postDelayed(this, 40L);
                        return;
                    }
                    return;
                }
                return;
            default:
                IRCService ircService = (IRCService) this.target;
                try {
                    String string = ircService.settingsStore().getPrefs().getString("KEY_TWITCH_ACCESS_TOKEN", null);
                    // A null or empty token skips connecting, and the connect runs on TLS port
                    // 6697 with an "oauth:" prefixed password.
                    if (string != null && !string.isEmpty()) {
                        String login = ircService.login();
                        ChatService chatService = new ChatService();
                        chatService.twitchMode = true;
                        chatService.setListener(ircService);
                        chatService.nickname = login;
                        chatService.name = login;
                        chatService.ident = "yaaic";
                        chatService.realName = login;
                        ircService.chatService = chatService;
                        chatService.useSsl = true;
                        chatService.connect(TwitchService.CHAT_PORT, "oauth:" + string);
                        return;
                    } else {
                        Log.w("IRCService", "Twitch access token missing, skip IRC connect");
                        return;
                    }
                } catch (Exception e) {
                    Log.e("IRCService", "Twitch IRC connect failed", e);
                    return;
                }
        }
    }
}

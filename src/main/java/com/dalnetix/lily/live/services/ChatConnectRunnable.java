package com.dalnetix.lily.live.services;

public final class ChatConnectRunnable implements Runnable {

    public final int action;

    public final ScreenStreamService service;

    public ChatConnectRunnable(ScreenStreamService screenStreamService, int action) {
        this.action = action;
        this.service = screenStreamService;
    }

    @Override
    public final void run() {
        // Action 1 connects chat; actions 0 and others fall through to disconnect.
        switch (this.action) {
            case 0:
                break;
            case 1:
                ScreenStreamService screenStreamService = this.service;
                try {
                    // A failed connect is swallowed and leaves chatService unchanged.
                    ChatService chatService = new ChatService(screenStreamService, screenStreamService.currentAccount.user.getDisplay_name());
                    screenStreamService.chatService = chatService;
                    chatService.connect(6667, "oauth:TWITCH_OAUTH_TOKEN_PLACEHOLDER");
                    return;
                } catch (Exception e) {
                    e.toString();
                    return;
                }
            default:
                break;
        }
        // Throws if no chat service was ever created.
        this.service.chatService.disconnect();
    }
}

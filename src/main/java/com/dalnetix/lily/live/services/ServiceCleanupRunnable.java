/*
 * Runnable for a DefaultRecorderService: kind 1 dispatches a ChatEventHandler of kind 3 to the
 * stream session, and every other kind disconnects the Twitch chat client.
 */
package com.dalnetix.lily.live.services;

public final class ServiceCleanupRunnable implements Runnable {
    public final DefaultRecorderService owner;
    public final int kind;

    public ServiceCleanupRunnable(DefaultRecorderService owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                // Fields are read when run executes, and if the client or session is null that run
                // does nothing.
                if (owner.twitchChatClient != null) {
                    owner.twitchChatClient.disconnect();
                }
                break;
            case 1:
                if (owner.streamSession != null) {
                    // A new handler is built for each run.
                    owner.streamSession.dispatch(new ChatEventHandler(owner, 3));
                }
                break;
            case 2:
                if (owner.twitchChatClient != null) {
                    owner.twitchChatClient.disconnect();
                }
                break;
            default:
                if (owner.twitchChatClient != null) {
                    owner.twitchChatClient.disconnect();
                }
                break;
        }
    }
}

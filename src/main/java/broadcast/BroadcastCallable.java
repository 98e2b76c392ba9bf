/*
 * Runs one broadcast command against a BroadcastController as a Callable and returns the
 * controller's StreamStatus when the current state permits that command. A refused start or stop
 * returns a new StreamStatus that carries the current state and EncoderError(33, 2). A refused
 * finish, and any unknown kind, return null.
 */
package broadcast;

import app.di.DebugApplication;
import app.error.EncoderError;
import player.state.StreamStatus;

import java.util.concurrent.Callable;

public final class BroadcastCallable implements Callable {
    /**
     * Any value other than 1, 2 or 3 makes call return null without calling the controller.
     */
    public final int kind;
    public final BroadcastController controller;
    /**
     * Read only for kind 1, which passes it to startBroadcast; kinds 2 and 3 ignore it.
     */
    public final StreamConfig config;

    public BroadcastCallable(int kind, BroadcastController broadcastController, StreamConfig streamConfig) {
        this.kind = kind;
        this.controller = broadcastController;
        this.config = streamConfig;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BroadcastController broadcastController = this.controller;
        // 1 starts, 2 stops and 3 finishes the broadcast, each only from a matching state.
        if (kind != 1) {
            if (kind != 2) {
                if (kind != 3) {
                    return null;
                }
                // Finish is accepted from states 2, 3 or 5; from state 0, for example, it falls
                // through and returns null.
                if (broadcastController.getBroadcasterStatus().getState() == 3 || broadcastController.getBroadcasterStatus().getState() == 5 || broadcastController.getBroadcasterStatus().getState() == 2) {
                    return broadcastController.finishBroadcast();
                }
                broadcastController.getBroadcasterStatus().getState();
                android.support.v4.media.session.b_2.P("h");
                broadcastController.getBroadcasterStatus().getState();
                int i2 = DebugApplication.LOG_LEVEL;
                return null;
            } else if (broadcastController.getBroadcasterStatus().getState() == 2) {
                return broadcastController.stopBroadcast();
            } else {
                broadcastController.getBroadcasterStatus().getState();
                android.support.v4.media.session.b_2.P("h");
                broadcastController.getBroadcasterStatus().getState();
                int i3 = DebugApplication.LOG_LEVEL;
                return new StreamStatus(broadcastController.getBroadcasterStatus().getState(), new EncoderError(33, 2));
            }
        } else if (broadcastController.getBroadcasterStatus().getState() == 0) {
            return broadcastController.startBroadcast(this.config);
        } else {
            broadcastController.getBroadcasterStatus().getState();
            android.support.v4.media.session.b_2.P("h");
            broadcastController.getBroadcasterStatus().getState();
            int i4 = DebugApplication.LOG_LEVEL;
            return new StreamStatus(broadcastController.getBroadcasterStatus().getState(), new EncoderError(33, 2));
        }
    }
}

/*
 * Runs one broadcast session through to teardown on a StreamSession's shared status, config,
 * recording state and listener. It sets phase 1 and starts through TextBitmaps. If that yields
 * code 2, it prepares the session, stops the recording state and stops through TextBitmaps. After
 * each step it publishes a new StreamStatus built from the shared one to the PlaybackListener, and
 * any error is published separately and then cleared. Whatever the start outcome, it then finishes
 * TextBitmaps, finishes recording if it is still active, and publishes phase 0.
 */
package broadcast;

import bitmaps.TextBitmaps;
import app.di.DebugApplication;
import recording.RecordingState;
import session.StreamSession;
import player.state.PlaybackListener;
import player.state.StreamStatus;

public final class BroadcastTask implements Runnable {
    /**
     * 0 selects the first case; every other value, negative ones included, selects the default.
     */
    public final int kind;
    /**
     * Its status object is mutated in place by run, so every phase change lands on the shared
     * StreamStatus.
     */
    public final StreamSession session;

    public BroadcastTask(StreamSession streamSession, int kind) {
        this.kind = kind;
        this.session = streamSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        StreamSession streamSession = this.session;
        // Both kinds run the same start, stop and cleanup sequence.
        switch (i) {
            case 0:
                RecordingState recordingState = (RecordingState) streamSession.recordingState;
                StreamStatus streamStatus = (StreamStatus) streamSession.status;
                // Phase 1 is set and published before TextBitmaps.start, so listeners hear of the
                // attempt whatever start returns.
                streamStatus.setPhase(1);
                ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus));
                StreamConfig streamConfig = (StreamConfig) streamSession.config;
                // The start result goes into update, and the code read afterwards picks the path:
                // 2 continues the session, anything else drops straight to phase 4.
                streamStatus.update(TextBitmaps.start(streamConfig));
                if (streamStatus.getCode() == 2) {
                    StreamSession.prepare(streamSession);
                    ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus));
                    // The recording state is stopped before TextBitmaps.stop, whose result must
                    // yield code 3 for the success path.
                    recordingState.stop();
                    streamStatus.update(TextBitmaps.stop(streamConfig));
                    if (streamStatus.getCode() == 3) {
                        ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus));
                        // A clean stop reaches phase 4 through setFinalPhase, while both failure
                        // paths use setPhase(4); that and the extra publish are the only
                        // differences.
                        streamStatus.setFinalPhase(4);
                    } else {
                        android.support.v4.media.session.b_2.P("d");
                        streamStatus.setPhase(4);
                    }
                } else {
                    android.support.v4.media.session.b_2.P("d");
                    streamStatus.setPhase(4);
                }
                DebugApplication.logDebug("APPBroadcast not wait");
                // An error left on the status by any step is sent through publishError and then
                // cleared before the next publish is built.
                if (streamStatus.getError() != null) {
                    DebugApplication.logDebug("APPBroadcast getLastError");
                    ((PlaybackListener) streamSession.listener).publishError(new StreamStatus(streamStatus));
                    streamStatus.clearError();
                }
                ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus));
                // Exceptions from finish are caught and dropped, so recording cleanup and the
                // phase 0 publish still run.
                try {
                    TextBitmaps.finish(streamConfig);
                } catch (Exception e) {
                    e.toString();
                    int i2 = DebugApplication.LOG_LEVEL;
                }
                DebugApplication.logDebug("APPBroadcast stopMonitoring start");
                // finish is called on the recording state only while isRecording reports true.
                if (recordingState.isRecording()) {
                    DebugApplication.logDebug("APPBroadcast stopMonitoring start");
                    recordingState.finish();
                    DebugApplication.logDebug("APPBroadcast stopMonitoring end");
                }
                // Phase 0 closes every run that gets this far, whether start, stop or neither
                // succeeded.
                streamStatus.setPhase(0);
                ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus));
                DebugApplication.logDebug("APPBroadcast not wait end");
                return;
            default:
                RecordingState recordingState2 = (RecordingState) streamSession.recordingState;
                StreamStatus streamStatus2 = (StreamStatus) streamSession.status;
                streamStatus2.setPhase(1);
                ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus2));
                StreamConfig streamConfig2 = (StreamConfig) streamSession.config;
                streamStatus2.update(TextBitmaps.start(streamConfig2));
                // As in case 0, only start code 2 leads on to prepare and the stop attempt.
                if (streamStatus2.getCode() == 2) {
                    StreamSession.prepare(streamSession);
                    ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus2));
                    recordingState2.stop();
                    streamStatus2.update(TextBitmaps.stop(streamConfig2));
                    if (streamStatus2.getCode() == 3) {
                        ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus2));
                        streamStatus2.setFinalPhase(4);
                    } else {
                        android.support.v4.media.session.b_2.P("d");
                        streamStatus2.setPhase(4);
                    }
                } else {
                    android.support.v4.media.session.b_2.P("d");
                    streamStatus2.setPhase(4);
                }
                DebugApplication.logDebug("APPBroadcast not wait");
                if (streamStatus2.getError() != null) {
                    DebugApplication.logDebug("APPBroadcast getLastError");
                    ((PlaybackListener) streamSession.listener).publishError(new StreamStatus(streamStatus2));
                    streamStatus2.clearError();
                }
                ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus2));
                try {
                    // A failing finish is swallowed here too, so phase 0 is still published.
                    TextBitmaps.finish(streamConfig2);
                } catch (Exception e2) {
                    e2.toString();
                    int i3 = DebugApplication.LOG_LEVEL;
                }
                DebugApplication.logDebug("APPBroadcast stopMonitoring start");
                if (recordingState2.isRecording()) {
                    DebugApplication.logDebug("APPBroadcast stopMonitoring start");
                    recordingState2.finish();
                    DebugApplication.logDebug("APPBroadcast stopMonitoring end");
                }
                streamStatus2.setPhase(0);
                ((PlaybackListener) streamSession.listener).publish(new StreamStatus(streamStatus2));
                DebugApplication.logDebug("APPBroadcast not wait end");
                return;
        }
    }
}

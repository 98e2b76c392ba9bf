/*
 * Bundles many unrelated jobs into one Runnable: the integer kind picks the job and the target
 * object supplies the state it works on. Each run() call casts target to the type its branch
 * expects and does that one job, such as replaying pointer events, delivering request results,
 * rebuilding an ad media view, pumping an audio encoder, reading RTMP packets, adjusting camera
 * parameters, loading MRAID content, counting measured views, stopping streamers, polling
 * live-stream status, or cutting recording segments. Several branches loop until their thread is
 * interrupted or a running flag drops, so they occupy the thread that runs them. The
 * status-polling branches reschedule by posting this same object back to their poll thread's
 * Handler.
 */
package ads;

import com.dalnetix.lily.live.PlatformServers;
import android.graphics.PointF;
import android.hardware.Camera;
import android.location.Location;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.ui.platform.MotionReplayHost;

import app.melvibex.AdViewListener;
import app.ads.callbacks.AudioMixerState;
import app.ads3.ReferenceHolder;
import encoder.AudioEncoder;
import app.bitrate.AdaptiveBroadcaster;
import app.callbacks.MultiListener;
import app.connection.PollThread;
import app.counter.PendingCounter;
import app.di.ChatUpdateEvent;
import app.di.LabelHolder;
import app.di.YoutubeApi;
import app.editor.EditorCallbackHolder;
import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder;
import app.live.dialog.SwitchingListener;
import app.net.Request2;
import app.net.ResultState;
import app.player.Player2;
import stats.RecordingSegment;
import app.recording.RecordingState;
import session.StreamSession;
import app.ui.touch.AdConfig2;
import app.ui.touch.MraidBridge;
import app.ui.touch.MraidView;
import app.ui.touch.PreDrawListener;
import camera.control.CameraController;
import camera.control.CameraPreviewHolder;
import camera.control.CameraRequest;
import camera.control.CameraTask;
import camera.control.FocusEndCallback;
import camera.control.FocusListener;
import com.otaliastudios.cameraview.gesture.Gesture;
import camera.metering.MeteringTask;
import camera.tasks.TaskChain;
import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.activities.screens.ScreenChatPollThread;
import com.dalnetix.lily.live.activities.screens.YoutubeScreenChatThread;
import com.dalnetix.lily.live.activities.screens.CustomScreenActivity;
import com.dalnetix.lily.live.activities.screens.FacebookScreenActivity;
import com.dalnetix.lily.live.activities.screens.RestreamScreenActivity;
import com.dalnetix.lily.live.activities.screens.TwicthScreenActivity;
import com.dalnetix.lily.live.activities.screens.UStreamScreenActivity;
import com.dalnetix.lily.live.activities.screens.WowzaScreenActivity;
import com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity;
import com.dalnetix.lily.live.activities.screens.YoutubeScreenTokenActivity;
import com.dalnetix.lily.live.services.PendingRunnable;
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;
import com.dalnetix.lily.live.shorts.editor.ShortsTimelineView;
import com.bumptech.glide.q_2;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import rtmp.chunk.ChunkStream;
import chunk.ChunkStreamManager;
import rtmp.RtmpConnection;
import rtmp.message.ChunkHeader;
import rtmp.message.MessageType;
import rtmp.message.SetPeerBandwidthMessage;
import rtmp.message.WindowAcknowledgementSizeMessage;
import rtmppackets.AbortMessage;
import rtmppackets.CommandMessage;
import rtmppackets.UserControlMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.EOFException;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A kind and target that don't match, for example kind 3 with a target that isn't a Request2, fail
 * with ClassCastException only when run() is reached, not at construction.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the switch branch in run(); values 0 to 28 each have their own case, and any other
     * value falls through to the recording-segment loop in default.
     */
    public final int kind;
    /**
     * Holds the object each branch casts and works on; it is fixed at construction, so one
     * instance repeats the same job on the same object every time it runs.
     */
    public final Object target;

    /**
     * Used by kind 25: the target is a SwitchingListener whose own target is the YouTube screen;
     * the flag is cleared before the ChatUpdateEvent is posted, so subscribers already see
     * streaming as false.
     */
    private final void resetAndNotify() {
        ((YoutubeScreenActivity) ((SwitchingListener) this.target).target).streaming = false;
        EventBus.getDefault().post(new ChatUpdateEvent());
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean keepScrolling = false;
        switch (this.kind) {
            case 0:
                // The shorts timeline's edge scroll: its role is shortsedit.TimelineEdgeScroll.
                new shortsedit.TimelineEdgeScroll((ShortsTimelineView) this.target).run();
                return;
            case 1:
                androidx.viewpager.widget.l pager = (androidx.viewpager.widget.l) this.target;
                pager.setScrollState(0);
                pager.populate();
                return;
            case 2:
                MotionReplayHost androidComposeView = (MotionReplayHost) this.target;
                // Drops any other queued posts of this runnable, so one wake-up performs a single
                // replay.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.k0;
                if (motionEvent != null) {
                    // Tool type 3 is MotionEvent.TOOL_TYPE_MOUSE; for a mouse the replay is
                    // skipped after hover exit (10) or up (1), for other pointers only after up.
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    if (isMouse ? actionMasked != 10 && actionMasked != 1 : actionMasked != 1) {
                        // Hover move (7) and hover enter (9) replay as hover move; every other
                        // action, such as down, replays as move (2).
                        int newAction = actionMasked != 7 && actionMasked != 9 ? 2 : 7;
                        androidComposeView.y(motionEvent, newAction, androidComposeView.l0, false);
                    }
                    return;
                }
                return;
            case 3:
                Request2 request = (Request2) this.target;
                // The expiry check runs before the callback and state are read below.
                Request2.checkExpired(request);
                // A missing callback or a cancelled request gets no delivery; any state other than
                // Success, not only an explicit error, goes to onFailure with errorResult.
                if (request.callback != null && !request.isCanceled()) {
                    if (request.currentState == ResultState.Success) {
                        request.callback.onSuccess(request.requestResult);
                        return;
                    } else {
                        request.callback.onFailure(request.errorResult);
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                q_2 requestManager = (q_2) this.target;
                requestManager.d.e(requestManager);
                return;
            case 5:
                MediaView mediaView = (MediaView) this.target;
                // Tears down the current media view implementation and builds a fresh one from the
                // dynamic loader: children and the old component API are dropped first, and the
                // new API is attached before initialize(), so it is already bound when it starts
                // with the original constructor params and this view.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 6:
                AudioEncoder audioEncoder = (AudioEncoder) this.target;
                try {
                    // Each pass feeds at most one input buffer and then drains the ready output;
                    // the loop ends when running is cleared, after finishing the pass in progress.
                    while (audioEncoder.running.get()) {
                        // Waits up to 90000 microseconds (90 ms) for a free input buffer; a
                        // negative index means none came free, and feeding is skipped this pass.
                        int dequeueInputBuffer = audioEncoder.encoder.dequeueInputBuffer(90000L);
                        if (dequeueInputBuffer >= 0) {
                            // The input buffer array is indexed by the dequeued index, and clear()
                            // resets position and limit, so the copy starts at offset 0.
                            ByteBuffer buffer = audioEncoder.encoder.getInputBuffers()[dequeueInputBuffer];
                            ((Buffer) buffer).clear();
                            // The whole inputData array is copied each time, so it must fit in the
                            // codec's input buffer; its timestamp is microseconds since baseTime,
                            // taken from nanoTime / 1000.
                            buffer.put(audioEncoder.inputData, 0, audioEncoder.inputData.length);
                            audioEncoder.encoder.queueInputBuffer(dequeueInputBuffer, 0, audioEncoder.inputData.length, (System.nanoTime() / 1000) - audioEncoder.baseTime, 0);
                        }
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        while (true) {
                            int dequeueOutputBuffer = audioEncoder.encoder.dequeueOutputBuffer(bufferInfo, 90000L);
                            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, which is skipped so
                            // draining continues; any other negative code, such as
                            // try-again-later, ends the drain and returns to feeding input.
                            if (dequeueOutputBuffer != -2) {
                                if (dequeueOutputBuffer < 0) {
                                    break;
                                }
                                ByteBuffer outputBuffer = audioEncoder.encoder.getOutputBuffer(dequeueOutputBuffer);
                                long[] timestamps = audioEncoder.bufferTimes;
                                // bufferTimes[1] is set once, at the first output, from the
                                // presentation time stored in metadata, and keeps that value while
                                // it is nonzero.
                                if (timestamps[1] == 0) {
                                    timestamps[1] = audioEncoder.metadata.presentationTimeUs;
                                }
                                MediaCodec.BufferInfo encoderInfo = audioEncoder.metadata;
                                long presentationTimeUs = encoderInfo.presentationTimeUs;
                                long firstTimestamp = audioEncoder.bufferTimes[1];
                                int length = audioEncoder.outputBuffer.length;
                                int bufferFlags = encoderInfo.flags;
                                // metadata's presentation time is restamped to the current time
                                // since baseTime, while the callback receives bufferInfo as filled
                                // by dequeueOutputBuffer.
                                encoderInfo.presentationTimeUs = (System.nanoTime() / 1000) - audioEncoder.baseTime;
                                audioEncoder.callback.onOutputBuffer(outputBuffer, bufferInfo);
                                // The buffer goes back to the codec only after the callback
                                // returns, so the callback must copy any bytes it wants to keep.
                                audioEncoder.encoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    // Any codec or callback exception is recorded and ends the encoding loop for
                    // good; this branch does not restart it.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            case 7:
                Log.d("RtmpConnection", "starting main rx handler loop");
                RtmpConnection rtmpSession = (RtmpConnection) this.target;
                // Read failures are reported through this listener, which is cast from the
                // connection's listener field.
                SwitchingListener switchingListener = (SwitchingListener) rtmpSession.listener;
                // Runs until the thread is interrupted; an IOException reports the failure
                // and stops the loop.
                while (!Thread.interrupted()) {
                    try {
                        // readPacket2 may return null, in which case the pass does nothing and the
                        // next read follows.
                        AdViewListener packet = rtmpSession.reader.readPacket2(rtmpSession.inputStream);
                        if (packet != null) {
                            // Dispatches on the ordinal of the message type in the chunk header;
                            // ordinals without a case are logged as unhandled and skipped.
                            switch (((MessageType) ((ChunkHeader) packet.header).messageType).ordinal()) {
                                case 1:
                                    // For an abort, the buffer of the chunk stream named by the
                                    // message is reset, discarding its partly received data.
                                    rtmpSession.chunkStreams.chunkStream(((AbortMessage) packet).streamId).buffer.reset();
                                    break;
                                case 3:
                                    UserControlMessage userControlPacket = (UserControlMessage) packet;
                                    int ordinal = userControlPacket.eventType.ordinal();
                                    // Of the user control events, ordinal 1 is only logged,
                                    // ordinal 5 gets a reply built from the incoming message on
                                    // chunk stream 2, and any other event is ignored.
                                    if (ordinal != 1) {
                                        if (ordinal == 5) {
                                            ChunkStream pingStream = rtmpSession.chunkStreams.chunkStream(2);
                                            Log.d("RtmpConnection", "handleRxPacketLoop(): Sending PONG reply..");
                                            rtmpSession.send(new UserControlMessage(userControlPacket, pingStream));
                                            break;
                                        }
                                    } else {
                                        Log.i("RtmpConnection", "handleRxPacketLoop(): Stream EOF reached, closing RTMP writer...");
                                        break;
                                    }
                                    break;
                                case 4:
                                    Log.d("RtmpConnection", "handleRxPacketLoop(): Setting acknowledgement window size: " + ((WindowAcknowledgementSizeMessage) packet).windowSize);
                                    break;
                                case 5:
                                    SetPeerBandwidthMessage setPeerBandwidthMessage = (SetPeerBandwidthMessage) packet;
                                    ChunkStreamManager chunkStreamManager = rtmpSession.chunkStreams;
                                    int windowSize = setPeerBandwidthMessage.bandwidth;
                                    // The bandwidth the peer sets is echoed back as this side's
                                    // acknowledgement window on chunk stream 2 and also becomes
                                    // the socket's send buffer size.
                                    ChunkStream controlStream = chunkStreamManager.chunkStream(2);
                                    Log.d("RtmpConnection", "handleRxPacketLoop(): Send acknowledgement window size: " + windowSize);
                                    rtmpSession.send(new WindowAcknowledgementSizeMessage(windowSize, controlStream));
                                    rtmpSession.socket.setSendBufferSize(windowSize);
                                    break;
                                case 12:
                                    // Command messages go to the connection's own handler, which
                                    // runs here on the reader thread.
                                    rtmpSession.handleCommand((CommandMessage) packet);
                                    break;
                                default:
                                    Log.w("RtmpConnection", "handleRxPacketLoop(): Not handling unimplemented/unknown packet of type: " + ((MessageType) ((ChunkHeader) packet.header).messageType));
                                    break;
                            }
                        }
                    } catch (EOFException e) {
                        // End of stream stops the loop quietly: unlike IOException, it is not
                        // reported to the listener.
                        Thread.currentThread().interrupt();
                    } catch (IOException e) {
                        switchingListener.onConnectionFailed("Error reading packet: " + e.getMessage());
                        Log.e("RtmpConnection", "Caught SocketException while reading/decoding packet, shutting down: " + e.getMessage());
                        Thread.currentThread().interrupt();
                    } catch (Throwable e) {
                        Log.e("RtmpConnection", "Caught unexpected error while reading/decoding packet, shutting down", e);
                        switchingListener.onConnectionFailed("Error reading packet: " + e.getMessage());
                        // Unexpected errors report a failure and stop the loop, like
                        // IOException.
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            case 8:
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND; it applies to the calling
                // thread, which then runs the wrapped task inline.
                Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 9:
                AudioMixerState audioMixerState = (AudioMixerState) this.target;
                // Returns only when interrupted; blocks on the reference queue and handles each
                // reference as it is enqueued.
                while (true) {
                    try {
                        // remove() blocks until the garbage collector enqueues a reference; the
                        // cast expects every reference in this queue to be a ReferenceHolder.
                        audioMixerState.processReference((ReferenceHolder) ((ReferenceQueue) audioMixerState.queue).remove());
                    } catch (InterruptedException e) {
                        // An interrupt is re-flagged and ends the loop.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 10:
                CameraTask cameraTask = (CameraTask) this.target;
                ((CameraController) cameraTask.owner).eventDispatcher.dispatchOnFocusEnd((Gesture) cameraTask.callback, false, (PointF) cameraTask.point);
                return;
            case 11:
                FocusEndCallback focusEndCallback = (FocusEndCallback) this.target;
                ((CameraController) focusEndCallback.owner.owner).camera.cancelAutoFocus();
                Camera.Parameters parameters = ((CameraController) focusEndCallback.owner.owner).camera.getParameters();
                int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
                int maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
                // Focus and metering areas are cleared only when the camera reports support for at
                // least one such area; a maximum of 0 leaves that setting untouched.
                if (maxNumFocusAreas > 0) {
                    parameters.setFocusAreas(null);
                }
                if (maxNumMeteringAreas > 0) {
                    parameters.setMeteringAreas(null);
                }
                ((CameraController) focusEndCallback.owner.owner).applyParameters(parameters);
                ((CameraController) focusEndCallback.owner.owner).camera.setParameters(parameters);
                return;
            case 12:
                CameraController cameraController = (CameraController) this.target;
                // Reads the camera's current parameters, lets the controller apply its
                // configuration to them, and writes them back in one call.
                Camera.Parameters cameraParameters = cameraController.camera.getParameters();
                cameraController.configureParameters(cameraParameters);
                cameraController.camera.setParameters(cameraParameters);
                return;
            case 13:
                CameraPreviewHolder cameraPreviewHolder = (CameraPreviewHolder) ((CameraTask) ((CameraRequest) this.target).task).owner;
                int defaultFlags = CameraPreviewHolder.defaultFlags;
                // Chains a focus listener and a metering task and runs them against the preview
                // holder that owns the request's task.
                new TaskChain(Arrays.asList(new FocusListener(cameraPreviewHolder, 0), new MeteringTask(1))).execute(cameraPreviewHolder);
                return;
            case 14:
                ((Player2) this.target).seekTo(0);
                return;
            case 15:
                // Reaches the MRAID view through a nested dispatch runnable whose target is an
                // AdConfig2.
                MraidView mraidView = ((AdConfig2) ((app.dispatch4.DispatchRunnable) this.target).getTarget()).mraidView;
                String url = mraidView.pendingUrl;
                // The pending URL is loaded only when no load is in progress and the URL is
                // non-empty; otherwise nothing happens and the URL stays pending.
                if (!mraidView.loading.get() && !TextUtils.isEmpty(url)) {
                    mraidView.loadUrl(url);
                    return;
                }
                return;
            case 16:
                MraidView readyView = (MraidView) this.target;
                // Order for the bridge: config first, flags only when nonzero, then the raw URL
                // and content, then the queued event, and the ready event last, so the page hears
                // it is ready only after everything else was sent.
                readyView.bridge.setConfig(readyView.mraidConfig);
                int flags = readyView.flags;
                if (flags != 0) {
                    readyView.bridge.applyFlags(flags);
                }
                MraidBridge mraidBridge = readyView.bridge;
                mraidBridge.loadUrl(mraidBridge.config.rawUrl);
                readyView.bridge.bindContent(readyView.contentUrl);
                readyView.bridge.send(readyView.pendingEvent);
                readyView.bridge.send("mraid.fireReadyEvent();");
                return;
            case 17:
                PendingCounter pendingCounter = (PendingCounter) this.target;
                // A view counts as measured if either its height or its width is positive; only a
                // view with both at zero waits, through a pre-draw listener that holds this
                // runnable.
                for (View view : (View[]) pendingCounter.views) {
                    if (view.getHeight() <= 0 && view.getWidth() <= 0) {
                        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(view, 0, this));
                    } else {
                        // Worked example: with remaining 3 and two measured views, remaining drops
                        // to 1 and the pending task waits; it runs the first time remaining
                        // reaches exactly 0.
                        int remaining = pendingCounter.remaining - 1;
                        pendingCounter.remaining = remaining;
                        if (remaining == 0) {
                            PendingRunnable pending = (PendingRunnable) pendingCounter.pending;
                            if (pending != null) {
                                pending.run();
                                // Clearing pending after running it means the completion task runs
                                // at most once, even if this runnable runs again.
                                pendingCounter.pending = null;
                            }
                        }
                    }
                }
                return;
            // Kinds 18 to 21, 23, 24 and 26 each stop the streamer held by one screen activity and
            // do nothing else.
            case 18:
                ((CustomScreenActivity) this.target).rtmpStreamer.stop();
                return;
            case 19:
                ((FacebookScreenActivity) this.target).streamer.stop();
                return;
            case 20:
                ((RestreamScreenActivity) this.target).streamer.stop();
                return;
            case 21:
                ((TwicthScreenActivity) this.target).streamer.stop();
                return;
            case 22:
                PollThread pollThread = (PollThread) this.target;
                Handler handler = pollThread.handler;
                TwicthScreenActivity twicthScreenActivity = (TwicthScreenActivity) pollThread.activity;
                StreamSession streamSession = twicthScreenActivity.streamer;
                // Polling continues only while the session exists and reports live; otherwise the
                // poll thread is shut down in the else branch.
                if (streamSession != null && streamSession.getStatus().isLive()) {
                    try {
                        String accessToken = twicthScreenActivity.prefs.getString("TWITCH_ACCESS_TOKEN", null);
                        // Builds a request to the Helix streams endpoint for this account's user
                        // id with client id and bearer token headers; the response goes to a
                        // MultiListener that is handed this runnable.
                        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(PlatformServers.getTwitchApiServer() + "/helix/streams/");
                        httpRequestBuilder.addQuery("user_id", twicthScreenActivity.account.get_id());
                        httpRequestBuilder.addHeader("Client-Id", Givens.getTwitchClientId());
                        httpRequestBuilder.addHeader("Authorization", "Bearer " + accessToken);
                        new HttpClient2(httpRequestBuilder).execute(new MultiListener(this));
                        return;
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // A failure to build or start the request is recorded and retried after
                        // 30000 ms (30 s); on success this branch does not repost itself.
                        handler.postDelayed(this, 30000L);
                        return;
                    }
                } else {
                    Log.d("com.dalnetix.lily.live.activities.screens.TwicthScreenActivity", "kill thread chat message");
                    // The thread's queued poll task is removed first, and quitSafely() then lets
                    // the looper finish messages already due before it stops.
                    handler.removeCallbacks((DispatchRunnable) pollThread.task);
                    pollThread.quitSafely();
                    return;
                }
            case 23:
                ((UStreamScreenActivity) this.target).streamSession.stop();
                return;
            case 24:
                ((WowzaScreenActivity) this.target).streamSession.stop();
                return;
            case 25:
                resetAndNotify();
                return;
            case 26:
                ((YoutubeScreenActivity) this.target).streamManager.stop();
                return;
            case 27:
                YoutubeScreenChatThread youtubeChatThread = (YoutubeScreenChatThread) this.target;
                Handler chatHandler = youtubeChatThread.handler;
                YoutubeScreenActivity youtubeScreenActivity = (YoutubeScreenActivity) youtubeChatThread.activity;
                StreamSession youtubeSession = youtubeScreenActivity.streamManager;
                if (youtubeSession != null && youtubeSession.getStatus().isLive()) {
                    try {
                        // The viewer count is fetched only when the broadcast info and its id
                        // exist and the device is interactive; the result is posted on EventBus
                        // wrapped in a LabelHolder.
                        if (!(youtubeScreenActivity.broadcastInfo == null || youtubeScreenActivity.broadcastInfo.broadcast.getId() == null || !youtubeScreenActivity.powerManager.isInteractive())) {
                            // The random number, 11 to 15, appears only in this log line.
                            Log.d("LiveChatTest", "request viewer visible message :" + (new Random().nextInt(5) + 11));
                            EventBus.getDefault().post(new LabelHolder(YoutubeApi.getConcurrentViewers3(youtubeScreenActivity.youTube, youtubeScreenActivity.broadcastInfo.broadcast.getId())));
                        }
                        // The poll interval grows with the stream's running time.
                        if (youtubeScreenActivity.pendingId == null || youtubeScreenActivity.pendingId.intValue() <= 50) {
                            // With pendingId null or at most 50: under 14400000 ms (4 h) of
                            // running time the next poll is in 120000 ms (2 min), after that in
                            // 300000 ms (5 min).
                            if (SystemClock.elapsedRealtime() - youtubeScreenActivity.startTimeMillis < 14400000) {
                                chatHandler.postDelayed(this, 120000L);
                                return;
                            } else {
                                chatHandler.postDelayed(this, 300000L);
                                return;
                            }
                        } else if (SystemClock.elapsedRealtime() - youtubeScreenActivity.startTimeMillis < 7200000) {
                            chatHandler.postDelayed(this, 60000L);
                            return;
                        } else if (SystemClock.elapsedRealtime() - youtubeScreenActivity.startTimeMillis <= 7200000 || SystemClock.elapsedRealtime() - youtubeScreenActivity.startTimeMillis >= 14400000) {
                            chatHandler.postDelayed(this, 240000L);
                            return;
                        } else {
                            chatHandler.postDelayed(this, 120000L);
                            return;
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // Any exception while fetching or scheduling is recorded and the poll
                        // retried after one minute.
                        chatHandler.postDelayed(this, 60000L);
                        return;
                    }
                } else {
                    Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity", "kill thread chat message");
                    // As in the Twitch poll, the queued task is removed and the thread quits
                    // safely once the session is gone or not live.
                    chatHandler.removeCallbacks((DispatchRunnable) youtubeChatThread.task);
                    youtubeChatThread.quitSafely();
                    return;
                }
            case 28:
                ScreenChatPollThread chatPollThread = (ScreenChatPollThread) this.target;
                Handler pollHandler = chatPollThread.handler;
                YoutubeScreenTokenActivity youtubeScreenTokenActivity = (YoutubeScreenTokenActivity) chatPollThread.activity;
                StreamSession tokenSession = youtubeScreenTokenActivity.streamController;
                if (tokenSession != null && tokenSession.getStatus().isLive()) {
                    try {
                        if (!(youtubeScreenTokenActivity.broadcast == null || youtubeScreenTokenActivity.broadcast.broadcast.getId() == null || !youtubeScreenTokenActivity.powerManager.isInteractive())) {
                            Log.d("LiveChatTest", "request viewer visible message :" + (new Random().nextInt(5) + 11));
                            EventBus.getDefault().post(new LabelHolder(YoutubeApi.getConcurrentViewers3(youtubeScreenTokenActivity.youTubeClient, youtubeScreenTokenActivity.broadcast.broadcast.getId())));
                        }
                        // Same schedule as the YouTube screen above, except that a counter above
                        // 50 always polls every minute, whatever the running time.
                        if (youtubeScreenTokenActivity.counter == null || youtubeScreenTokenActivity.counter.intValue() <= 50) {
                            if (SystemClock.elapsedRealtime() - youtubeScreenTokenActivity.startTime < 14400000) {
                                pollHandler.postDelayed(this, 120000L);
                                return;
                            } else {
                                pollHandler.postDelayed(this, 300000L);
                                return;
                            }
                        } else {
                            pollHandler.postDelayed(this, 60000L);
                            return;
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        pollHandler.postDelayed(this, 60000L);
                        return;
                    }
                } else {
                    Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenTokenActivity", "kill thread chat message");
                    pollHandler.removeCallbacks((DispatchRunnable) chatPollThread.pollTask);
                    chatPollThread.quitSafely();
                    return;
                }
            default:
                // Every three seconds, turns the collected samples into a segment and hands it to the listeners.
                long currentTimeMillis;
                int startCount;
                // At the start, all buffers and per-index counters are zeroed under the lock, and
                // the first segment starts now with a start count of 0.
                synchronized (((RecordingState) this.target).lock) {
                    ((RecordingState) this.target).samples.clear();
                    ((RecordingState) this.target).keyframes.clear();
                    ((RecordingState) this.target).events.clear();
                    for (int index = 0; index < ((RecordingState) this.target).counts.length; index++) {
                        ((RecordingState) this.target).counts[index] = 0;
                    }
                    for (int index = 0; index < ((RecordingState) this.target).sums.length; index++) {
                        ((RecordingState) this.target).sums[index] = 0;
                    }
                    for (int index = 0; index < ((RecordingState) this.target).maxes.length; index++) {
                        ((RecordingState) this.target).maxes[index] = 0;
                    }
                    currentTimeMillis = System.currentTimeMillis();
                    startCount = 0;
                }
                while (true) {
                    try {
                        RecordingState recordingState = (RecordingState) this.target;
                        // sleeping is true only during the 3000 ms sleep; it is cleared after
                        // waking, and also before a non-interrupt throwable is rethrown.
                        recordingState.sleeping = true;
                        Thread.sleep(3 * 1000L);
                    } catch (InterruptedException e) {
                        // An interrupt marks recording stopped instead of ending at once; the
                        // check after waking then clears the buffers and returns.
                        synchronized (((RecordingState) this.target).lock) {
                            ((RecordingState) this.target).running = false;
                        }
                    } catch (Throwable e) {
                        ((RecordingState) this.target).sleeping = false;
                        throw e;
                    }
                    ((RecordingState) this.target).sleeping = false;
                    synchronized (((RecordingState) this.target).lock) {
                        if (!((RecordingState) this.target).running) {
                            ((RecordingState) this.target).samples.clear();
                            ((RecordingState) this.target).keyframes.clear();
                            ((RecordingState) this.target).events.clear();
                            return;
                        }
                        long now = System.currentTimeMillis();
                        RecordingState state = (RecordingState) this.target;
                        // Time since lastSegmentMs must exceed 6000 ms and at least one sample
                        // must exist, or this wake-up just waits for the next. Example:
                        // lastSegmentMs 10000 ms ago with samples present builds a segment with
                        // elapsed 10000.
                        long elapsed = now - state.lastSegmentMs;
                        if (elapsed > 6000 && state.samples.size() > 0) {
                            // buildSegment receives the segment start time, the counts[2] value
                            // taken at that start, and the elapsed time; a null result leaves the
                            // buffers to keep growing.
                            RecordingSegment segment = RecordingState.buildSegment((RecordingState) this.target, currentTimeMillis, startCount, elapsed);
                            if (segment != null) {
                                ((RecordingState) this.target).segments.add(0, segment);
                                ((RecordingState) this.target).samples.clear();
                                ((RecordingState) this.target).keyframes.clear();
                                ((RecordingState) this.target).events.clear();
                                currentTimeMillis = System.currentTimeMillis();
                                // counts[2] at this moment becomes the baseline start count for
                                // the next segment.
                                startCount = ((RecordingState) this.target).counts[2];
                                // Listeners adapt while the lock is still held, so adapt()
                                // finishes before any other code synchronized on this lock can
                                // continue.
                                Iterator it = ((ArrayList) ((RecordingState) this.target).listeners).iterator();
                                while (it.hasNext()) {
                                    ((AdaptiveBroadcaster) it.next()).adapt(segment);
                                }
                            }
                        }
                    }
                }
        }
    }

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores the location and builds a kind 12 job, which pushes the controller's configuration
     * to the camera.
     */
    public DispatchRunnable(CameraController controller, Location location) {
        this.kind = 12;
        this.target = controller;
    }
}

// Stand-in for an RTMP library's FLV muxer (the library can't be had; an SrsFlvMuxer-like publisher), written from
// its callers: the RTMP track (app.stream.OverlayTrack) hands it the encoders' output, and the first commit's send
// loop (app.dispatch4.DispatchRunnable kind 14, started by MuxerTask), reconnect (kind 13) and connection listener
// (app.live.dialog.SwitchingListener) work on its state. Encoded frames become FLV tag bodies in frameQueue: H.264
// (Annex-B from MediaCodec) as an AVC sequence header (kind 0, from SPS and PPS) and AVCC NAL units; AAC as its
// AudioSpecificConfig (kind 0; made from audioParams when the encoder gave none) and raw frames. sendFrame sends one
// on the connection; connect(url) publishes again through the track when the connection was lost. The sequence
// headers go out again when encoder.state.headerSent is cleared (a reconnect does so).
package muxer;

import android.media.MediaCodec;
import android.util.Log;

import app.ads.bridge.AdBridge;
import events.MuxerEventHandler;
import flv.SrsFrame;
import rtmp.RtmpConnection;
import rtmp.message.MessageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FlvMuxer {
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public final MuxerEventHandler eventHandler;
    /** Whom a disconnect is told (io.sentry.metrics.c_2 kind 2). */
    public final Object activity;
    public final RtmpConnection connection;
    /** The connection, as the track reaches it (its target). */
    public final AdBridge connectionBridge;
    public final AudioParams audioParams = new AudioParams();
    /** The owner's connection listener, told of the connection's outcome (the event handler). */
    public Object connectionListener;
    /** The stream's URL while the send loop runs; null once stopped. */
    public String url;
    public volatile boolean connected;
    public int reconnectAttempts;
    public int maxReconnectAttempts = 3;
    public final AtomicBoolean reconnecting = new AtomicBoolean(false);
    public final LinkedBlockingQueue<Object> frameQueue = new LinkedBlockingQueue<>();
    public Object videoSequenceHeader;
    public Object audioSequenceHeader;
    public Thread worker;
    public volatile boolean workerRunning;
    public boolean resetPending;
    public final Encoder encoder = new Encoder();
    private byte[] sps;
    private byte[] pps;
    private byte[] audioConfig;
    private long baseTimeUs = -1;

    public FlvMuxer(MuxerEventHandler eventHandler) {
        this(eventHandler, null);
    }

    public FlvMuxer(MuxerEventHandler eventHandler, ActivityListener activity) {
        this.eventHandler = eventHandler;
        this.activity = activity;
        this.connectionListener = eventHandler;
        this.connection = new RtmpConnection(eventHandler, new app.live.dialog.SwitchingListener(this, 0));
        this.connectionBridge = new AdBridge(connection, 0);
    }

    public static class Encoder {
        public final State state = new State();
        public boolean metadataSent;

        public static class State {
            public volatile boolean headerSent;
        }
    }

    /** Publishes to url through the track unless the connection still publishes; true once it does. */
    public boolean connect(String url) {
        this.url = url;
        if (!connected) {
            if (!connection.streamCreated && eventHandler.track.config != null) {
                eventHandler.track.connect(eventHandler.track.config);
            }
            connected = connection.streamCreated;
        }
        return connected;
    }

    /** One FLV tag on the connection; a failed write is only logged (the read loop reports a lost connection). */
    public void sendFrame(Object frame) {
        SrsFrame tag = (SrsFrame) frame;
        try {
            connection.sendMedia(tag.isVideo() ? MessageType.VIDEO : MessageType.AUDIO, tag.timestamp, tag.body);
        } catch (IOException e) {
            Log.e("SrsFlvMuxer", "send frame failed: " + e.getMessage());
        }
    }

    /** Ends the send loop and the published stream. */
    public void stop() {
        url = null;
        workerRunning = false;
        Thread running = worker;
        if (running != null) {
            running.interrupt();
        }
        frameQueue.clear();
        connected = false;
        videoSequenceHeader = null;
        audioSequenceHeader = null;
        encoder.state.headerSent = false;
        baseTimeUs = -1;
        connection.disconnect();
        Log.i("SrsFlvMuxer", "worker: disconnect ok.");
    }

    public void writeVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        byte[] data = bytes(buffer, info);
        List<byte[]> units = new ArrayList<>();
        boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        for (byte[] unit : annexB(data)) {
            int type = unit[0] & 0x1F;
            if (type == 7) {
                sps = unit;
            } else if (type == 8) {
                pps = unit;
            } else if (type != 9) {
                keyFrame |= type == 5;
                units.add(unit);
            }
        }
        int timestamp = timestamp(info);
        if (!encoder.state.headerSent && sps != null && pps != null) {
            queueHeaders(timestamp);
        }
        if (units.isEmpty()) {
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(keyFrame ? 0x17 : 0x27);
        body.write(1);
        body.write(0);
        body.write(0);
        body.write(0);
        for (byte[] unit : units) {
            writeInt(body, unit.length);
            body.write(unit, 0, unit.length);
        }
        queue(9, 1, timestamp, body.toByteArray());
    }

    /** The encoder's AudioSpecificConfig (its codec-config output). */
    public void writeAudioConfig(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        audioConfig = bytes(buffer, info);
        encoder.state.headerSent = false;
        queueHeaders(timestamp(info));
    }

    public void writeAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            writeAudioConfig(buffer, info);
            return;
        }
        byte[] data = bytes(buffer, info);
        int timestamp = timestamp(info);
        if (audioConfig == null) {
            int rate = 4;
            for (int i = 0; i < SAMPLE_RATES.length; i++) {
                if (SAMPLE_RATES[i] == audioParams.sampleRate) {
                    rate = i;
                }
            }
            // AAC LC (object type 2), the rate's index, the channels.
            audioConfig = new byte[]{(byte) ((2 << 3) | (rate >> 1)), (byte) (((rate & 1) << 7) | (audioParams.channelCount << 3))};
        }
        if (!encoder.state.headerSent) {
            queueHeaders(timestamp);
        }
        byte[] body = new byte[data.length + 2];
        body[0] = soundFormat();
        body[1] = 1;
        System.arraycopy(data, 0, body, 2, data.length);
        queue(8, 1, timestamp, body);
    }

    /** The sequence headers known so far: AVC from SPS and PPS, AAC from its config. */
    private void queueHeaders(int timestamp) {
        if (sps != null && pps != null && sps.length >= 4) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(0x17);
            body.write(0);
            body.write(0);
            body.write(0);
            body.write(0);
            body.write(1);
            body.write(sps[1]);
            body.write(sps[2]);
            body.write(sps[3]);
            body.write(0xFF);
            body.write(0xE1);
            body.write(sps.length >>> 8);
            body.write(sps.length);
            body.write(sps, 0, sps.length);
            body.write(1);
            body.write(pps.length >>> 8);
            body.write(pps.length);
            body.write(pps, 0, pps.length);
            queue(9, 0, timestamp, body.toByteArray());
            encoder.state.headerSent = true;
        }
        if (audioConfig != null) {
            byte[] body = new byte[audioConfig.length + 2];
            body[0] = soundFormat();
            body[1] = 0;
            System.arraycopy(audioConfig, 0, body, 2, audioConfig.length);
            queue(8, 0, timestamp, body);
            encoder.state.headerSent = true;
        }
    }

    /** AAC, 44 kHz (as FLV writes every AAC rate), 16 bit, stereo or mono. */
    private byte soundFormat() {
        return (byte) (0xAE | (audioParams.channelCount > 1 ? 1 : 0));
    }

    private void queue(int tagType, int kind, int timestamp, byte[] body) {
        SrsFrame frame = new SrsFrame(tagType, kind);
        frame.body = body;
        frame.timestamp = timestamp;
        frameQueue.add(frame);
    }

    /** The frame's time in ms from the first frame's. */
    private synchronized int timestamp(MediaCodec.BufferInfo info) {
        if (baseTimeUs < 0) {
            baseTimeUs = info.presentationTimeUs;
        }
        return (int) Math.max(0, (info.presentationTimeUs - baseTimeUs) / 1000);
    }

    private static byte[] bytes(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        ByteBuffer view = buffer.duplicate();
        view.position(info.offset);
        view.limit(info.offset + info.size);
        byte[] data = new byte[info.size];
        view.get(data);
        return data;
    }

    /** The NAL units of an Annex-B stream (start codes 00 00 01 or 00 00 00 01); data without one is one unit. */
    private static List<byte[]> annexB(byte[] data) {
        List<byte[]> units = new ArrayList<>();
        int start = -1;
        int i = 0;
        while (i + 2 < data.length) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) {
                if (start >= 0) {
                    int end = i;
                    while (end > start && data[end - 1] == 0) {
                        end--;
                    }
                    addUnit(units, data, start, end);
                }
                i += 3;
                start = i;
            } else {
                i++;
            }
        }
        if (start < 0) {
            addUnit(units, data, 0, data.length);
        } else {
            addUnit(units, data, start, data.length);
        }
        return units;
    }

    private static void addUnit(List<byte[]> units, byte[] data, int start, int end) {
        if (end > start) {
            byte[] unit = new byte[end - start];
            System.arraycopy(data, start, unit, 0, unit.length);
            units.add(unit);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}

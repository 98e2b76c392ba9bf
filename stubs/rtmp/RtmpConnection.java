// Stand-in for an RTMP library's client connection (the library can't be had; an SRS/yasea-like publisher), written
// from what its callers do with it: the RTMP track (app.stream.OverlayTrack) fills in the URL's parts, opens the
// socket, runs handshake(), starts the read loop (ConnectionRunnable: ads.DispatchRunnable kind 7 with its chunk
// reader app.callbacks.MultiListener) and sends the commands, waiting on connectLock and createStreamLock. This class
// writes messages in chunks (it sets its chunk size to 4096 before connect), and handleCommand answers what the read
// loop hands it: connect's _result sets connected; createStream's _result gives the stream id and sends publish; the
// onStatus NetStream.Publish.Start that answers publish sends @setDataFrame onMetaData and sets streamCreated (so the
// track's wait ends only once the server accepted the publish). disconnect() sends FCUnpublish and deleteStream, then
// shuts down. Failures of the socket reach the handler (message 10, events.MuxerEventHandler) and the read loop's
// listener (app.live.dialog.SwitchingListener), as the callers have it.
package rtmp;

import android.os.Handler;
import android.util.Log;

import amf.AmfEmptyValue;
import amf.AmfObject;
import app.callbacks.MultiListener;
import app.melvibex.AdViewListener;
import chunk.ChunkStreamManager;
import packet.InvokePacket;
import rtmp.message.ChunkHeader;
import rtmp.message.ChunkType;
import rtmp.message.MessageType;
import rtmppackets.CommandMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public final class RtmpConnection implements Closeable {
    /** rtmp[s]://host[:port]/app/stream: groups 1 host, 2 port, 3 app, 4 stream. */
    public static final Pattern RTMP_URL_PATTERN = Pattern.compile("^rtmps?://([^/:]+)(?::(\\d+))*/([^/]+)/?([^*]*)$");

    /** Wire ids of rtmp.message.MessageType, in its order. */
    private static final int[] TYPE_IDS = {1, 2, 3, 4, 5, 6, 8, 9, 15, 16, 17, 18, 20};
    private static final int CHUNK_SIZE = 4096;

    public final Handler handler;
    /** Told when the read loop fails (an app.live.dialog.SwitchingListener, which reconnects). */
    public RtmpConnectionListener listener;
    public String host;
    public int port;
    public String appName;
    public String streamName;
    public String tcUrl;
    public String swfUrl;
    public String pageUrl;
    public String username;
    public String password;
    public String publishType;
    public boolean tlsEnabled;
    public int videoWidth;
    public int videoHeight;
    public Socket socket;
    public BufferedInputStream inputStream;
    public BufferedOutputStream outputStream;
    public ChunkStreamManager chunkStreams = new ChunkStreamManager();
    /** The chunk reader of the read loop, over chunkStreams. */
    public MultiListener reader;
    public Thread readerThread;
    public int transactionIdCounter;
    public final Object connectLock = new Object();
    public final Object createStreamLock = new Object();
    public volatile boolean connected;
    public volatile boolean streamCreated;
    public volatile boolean publishing;
    public volatile int streamId;
    private final Object writeLock = new Object();
    private int chunkSize = 128;
    /** Commands sent and not yet answered, by transaction id. */
    private final Map<Integer, String> pending = new HashMap<>();

    public RtmpConnection(Handler handler, RtmpConnectionListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /** The simple handshake: C0 and C1 out, S0 and S1 in, C2 (S1 echoed) out, S2 in. */
    public static void handshake(InputStream in, OutputStream out) throws IOException {
        byte[] c1 = new byte[1536];
        new Random().nextBytes(c1);
        int time = (int) (System.nanoTime() / 1000000);
        c1[0] = (byte) (time >>> 24);
        c1[1] = (byte) (time >>> 16);
        c1[2] = (byte) (time >>> 8);
        c1[3] = (byte) time;
        c1[4] = c1[5] = c1[6] = c1[7] = 0;
        out.write(3);
        out.write(c1);
        out.flush();
        DataInputStream data = new DataInputStream(in);
        int version = data.read();
        if (version != 3) {
            throw new IOException("Unexpected RTMP handshake version " + version);
        }
        byte[] s1 = new byte[1536];
        data.readFully(s1);
        out.write(s1);
        out.flush();
        data.readFully(new byte[1536]);
    }

    /** Sets this side's chunk size, then sends the connect command. */
    public void sendConnectPacket(InvokePacket connect) {
        try {
            ChunkHeader header = new ChunkHeader(ChunkType.TYPE_0_FULL, 2, MessageType.SET_CHUNK_SIZE);
            byte[] body = {(byte) (CHUNK_SIZE >>> 24), (byte) (CHUNK_SIZE >>> 16), (byte) (CHUNK_SIZE >>> 8), (byte) CHUNK_SIZE};
            writeMessage(header, body);
            chunkSize = CHUNK_SIZE;
        } catch (IOException e) {
            Log.e("RtmpConnection", "Caught IOException during write loop, shutting down: " + e.getMessage());
            handler.obtainMessage(10, e).sendToTarget();
            return;
        }
        sendPacket(connect);
    }

    /** Sends a message; a failure goes to the handler as message 10. */
    public void sendPacket(AdViewListener packet) {
        try {
            ChunkHeader header = (ChunkHeader) packet.header;
            if (header.messageType == MessageType.COMMAND_AMF0) {
                header.absoluteTimestamp = (int) (System.nanoTime() / 1000000 - ChunkStreamInfo.sessionStartTime);
                InvokePacket command = (InvokePacket) packet;
                if (!command.name.startsWith("_") && command.transactionId != 0) {
                    synchronized (pending) {
                        pending.put(command.transactionId, command.name);
                    }
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            packet.write(body);
            writeMessage(header, body.toByteArray());
        } catch (IOException e) {
            Log.e("RtmpConnection", "Caught IOException during write loop, shutting down: " + e.getMessage());
            handler.obtainMessage(10, e).sendToTarget();
        }
    }

    /** The read loop's name for sendPacket. */
    public void send(AdViewListener packet) {
        sendPacket(packet);
    }

    /** MultiListener.closeRtmpStream's name for sendPacket. */
    public void sendMessage(AdViewListener packet) {
        sendPacket(packet);
    }

    /** An FLV tag body (type AUDIO or VIDEO) at timestamp ms on the published stream. */
    public void sendMedia(MessageType type, int timestamp, byte[] body) throws IOException {
        ChunkHeader header = new ChunkHeader(ChunkType.TYPE_0_FULL, type == MessageType.VIDEO ? 6 : 4, type);
        header.absoluteTimestamp = timestamp;
        header.messageStreamId = streamId;
        writeMessage(header, body);
    }

    /** The message in chunks: a full header on the first, a one-byte header on each one after it. */
    private void writeMessage(ChunkHeader header, byte[] body) throws IOException {
        synchronized (writeLock) {
            OutputStream out = outputStream;
            if (out == null) {
                throw new IOException("Not connected to RTMP server");
            }
            int chunkStreamId = header.chunkStreamId;
            int timestamp = header.absoluteTimestamp;
            boolean extended = timestamp >= 0xFFFFFF;
            header.packetLength = body.length;
            out.write(chunkStreamId & 0x3F);
            writeInt(out, extended ? 0xFFFFFF : timestamp, 3);
            writeInt(out, body.length, 3);
            out.write(TYPE_IDS[header.messageType.ordinal()]);
            int messageStreamId = header.messageStreamId;
            out.write(messageStreamId);
            out.write(messageStreamId >>> 8);
            out.write(messageStreamId >>> 16);
            out.write(messageStreamId >>> 24);
            if (extended) {
                writeInt(out, timestamp, 4);
            }
            for (int offset = 0; offset < body.length || offset == 0; offset += chunkSize) {
                if (offset > 0) {
                    out.write(0xC0 | (chunkStreamId & 0x3F));
                    if (extended) {
                        writeInt(out, timestamp, 4);
                    }
                }
                out.write(body, offset, Math.min(chunkSize, body.length - offset));
                if (body.length == 0) {
                    break;
                }
            }
            out.flush();
            chunkStreams.chunkStream(chunkStreamId).previousHeader = header;
        }
    }

    private static void writeInt(OutputStream out, int value, int bytes) throws IOException {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            out.write(value >>> shift);
        }
    }

    /** A command from the server: the answer to one this side sent, or a stream's status. */
    public void handleCommand(CommandMessage command) {
        String name = command.name;
        String method;
        synchronized (pending) {
            method = pending.remove(command.transactionId);
        }
        Log.d("RtmpConnection", "handleRxInvoke(): " + name + (method != null ? " to " + method : ""));
        if ("_result".equals(name) && "connect".equals(method)) {
            synchronized (connectLock) {
                connected = true;
                connectLock.notifyAll();
            }
        } else if ("_result".equals(name) && "createStream".equals(method)) {
            streamId = ((Number) command.data.get(1)).intValue();
            InvokePacket publish = new InvokePacket("publish", 0);
            ChunkHeader header = (ChunkHeader) publish.header;
            header.chunkStreamId = 5;
            header.messageStreamId = streamId;
            publish.addData(new AmfEmptyValue(0));
            publish.addData(streamName);
            publish.addData(publishType);
            sendPacket(publish);
        } else if ("_error".equals(name) && "connect".equals(method)) {
            synchronized (connectLock) {
                connectLock.notifyAll();
            }
        } else if ("onStatus".equals(name)) {
            Object info = command.data.size() > 1 ? command.data.get(1) : null;
            String code = info instanceof Map ? String.valueOf(((Map<?, ?>) info).get("code")) : "";
            Log.d("RtmpConnection", "handleRxInvoke(): onStatus " + code);
            if ("NetStream.Publish.Start".equals(code)) {
                sendMetaData();
                synchronized (createStreamLock) {
                    publishing = true;
                    streamCreated = true;
                    createStreamLock.notifyAll();
                }
            } else if (code.startsWith("NetStream.Publish.")) {
                synchronized (createStreamLock) {
                    createStreamLock.notifyAll();
                }
            }
        } else if ("_error".equals(name) || "onStatus".equals(name)) {
            synchronized (createStreamLock) {
                createStreamLock.notifyAll();
            }
        }
    }

    /** @setDataFrame onMetaData: the stream's picture size and codecs (H.264, AAC). */
    private void sendMetaData() {
        InvokePacket metaData = new InvokePacket(new ChunkHeader(ChunkType.TYPE_0_FULL, 4, MessageType.DATA_AMF0)) {
            @Override
            public void write(ByteArrayOutputStream out) {
                for (Object value : data) {
                    AmfObject.write(out, value);
                }
            }
        };
        ((ChunkHeader) metaData.header).messageStreamId = streamId;
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        properties.put("duration", 0);
        properties.put("width", videoWidth);
        properties.put("height", videoHeight);
        properties.put("videocodecid", 7);
        properties.put("audiocodecid", 10);
        metaData.addData("@setDataFrame");
        metaData.addData("onMetaData");
        metaData.addData(properties);
        sendPacket(metaData);
    }

    /** Ends the published stream (FCUnpublish, deleteStream), then shuts down (the FLV muxer's stop). */
    public void disconnect() {
        if (socket != null && connected && streamId != 0) {
            InvokePacket unpublish = new InvokePacket("FCUnpublish", ++transactionIdCounter);
            ((ChunkHeader) unpublish.header).chunkStreamId = 5;
            unpublish.addData(new AmfEmptyValue(0));
            unpublish.addData(streamName);
            sendPacket(unpublish);
            InvokePacket deleteStream = new InvokePacket("deleteStream", ++transactionIdCounter);
            ((ChunkHeader) deleteStream.header).chunkStreamId = 5;
            deleteStream.addData(new AmfEmptyValue(0));
            deleteStream.addData((double) streamId);
            sendPacket(deleteStream);
        }
        shutdown();
    }

    /** Stops the read loop and closes the socket. */
    public void shutdown() {
        Thread reading = readerThread;
        readerThread = null;
        if (reading != null) {
            reading.interrupt();
        }
        Socket open = socket;
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                Log.e("RtmpConnection", "shutdown(): failed to close socket", e);
            }
        }
        publishing = false;
    }

    /** Forgets the connection's state (closing what is open when close is set) so a connect starts over. */
    public void reset(boolean close) {
        if (close) {
            shutdown();
        }
        synchronized (writeLock) {
            socket = null;
            inputStream = null;
            outputStream = null;
            chunkSize = 128;
        }
        connected = false;
        streamCreated = false;
        publishing = false;
        streamId = 0;
        transactionIdCounter = 0;
        synchronized (pending) {
            pending.clear();
        }
    }

    @Override
    public void close() {
        shutdown();
    }
}

/*
 * Streams encoded audio and video to an RTMP server through an FlvMuxer. connect builds a URL from
 * the stored config, opens a plain or TLS socket, does the handshake and sends the connect,
 * releaseStream, FCPublish and createStream commands, waiting up to five seconds for each
 * confirmation. On success it sets running, and publish then starts the muxer's worker thread. The
 * frame callbacks write samples under a shared lock while running holds, and stop clears running
 * under that same lock before tearing the connection down. Failures are recorded as snapshots on
 * the shared StreamStatus and passed to the registered error callbacks.
 */
package app.stream;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import amf.AmfNumber;
import amf.AmfObject;
import amf.AmfString;

import app.ads.bridge.AdBridge;

import broadcaster.FrameConsumer;
import sink.FrameConsumerList;
import media.StatusProvider;

import chunk.ChunkStreamManager;

import broadcast.StatusCallback;
import broadcast.StreamConfig;

import app.di.DebugApplication;

import app.error.StreamError;

import events.MuxerEventHandler;

import header.RtmpHeader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import geometry.Size2;

import muxer.ActivityListener;
import muxer.AudioParams;
import muxer.FlvMuxer;
import muxer.MuxerTask;

import net.SecureSockets;

import packet.InvokePacket;
import packet.RtmpPacket;

import rtmp.ChunkStreamInfo;
import rtmp.ConnectionRunnable;
import rtmp.RtmpConnection;

import player.state.StreamStatus;

import app.callbacks.MultiListener;

import text.StringFormatter;

public final class OverlayTrack implements FrameConsumerList, FrameConsumer, StatusProvider {
  /**
   * Source of the error callback for failed frame writes, read by both frame-send methods;
   * notifyBroadcastError reads the callback from config instead.
   */
  public final StreamConfig callbacks;
  /**
   * One status object for the whole lifetime; connect, publish, stop and getBroadcasterStatus all
   * return this same instance after changing its state.
   */
  public final StreamStatus status;
  /**
   * Gates every frame write: connect clears it at its start and sets it only after a full
   * successful connect, and stop clears it under lock.
   */
  public final AtomicBoolean running;
  /**
   * Assigned only by the first connect call; later calls keep using the first config for the URL
   * and credentials.
   */
  public StreamConfig config;
  public FlvMuxer muxer;
  /**
   * Held by the frame-send methods around each muxer write and by stop around clearing running, so
   * a stop cannot interleave with a write in progress.
   */
  public Object lock;

  /**
   * Sets only the three final fields; the other two constructors delegate here and then assign
   * lock and muxer.
   */
  public OverlayTrack(boolean unusedFlag) {
    this.callbacks = new StreamConfig();
    this.status = new StreamStatus(0, null);
    this.running = new AtomicBoolean(false);
  }

  public OverlayTrack() {
    this(false);
    this.lock = new Object();
    // The muxer reports its events back to this track through the handler.
    this.muxer = new FlvMuxer(new MuxerEventHandler(this));
  }

  public OverlayTrack(ActivityListener synchronizedCallbacks) {
    this(false);
    this.lock = new Object();
    // Same as the no-argument form, but also hands the activity listener to the muxer.
    this.muxer = new FlvMuxer(new MuxerEventHandler(this), synchronizedCallbacks);
  }

  public final void notifyBroadcastError(StreamError streamError) {
    // With no config yet, or no error callback in it, the error is only logged and then dropped.
    StreamConfig streamConfig = this.config;
    StatusCallback statusCallback = streamConfig != null ? streamConfig.errorCallback : null;
    if (statusCallback != null) {
      statusCallback.onStatusChanged(streamError);
    } else {
      String message = "notifyBroadcastError: no error callback registered, dropping: " + streamError;
      Log.w("se.a", message);
    }
  }

  public final void onAudioFormatDetermined(MediaFormat mediaFormat) {
    // audioParams is the muxer's own object, so the values written below take effect in the muxer
    // directly.
    AudioParams audioParams = this.muxer.audioParams;
    // Video formats carry no audio parameters.
    if (!mediaFormat.getString("mime").contentEquals("video/avc")) {
      audioParams.channelCount = mediaFormat.getInteger("channel-count");
      audioParams.sampleRate = mediaFormat.getInteger("sample-rate");
    }
  }

  @Override
  public final StreamStatus stop() {
    // running is cleared under lock first, then the muxer is stopped before the connection is shut
    // down and reset. The same status object is returned, ending in state 0.
    StreamStatus streamStatus = this.status;
    // State 4 is set before taking the lock and is replaced by 0 once teardown is done, so callers
    // watching the status see the stop in progress.
    streamStatus.setState(4);
    synchronized (this.lock) {
      this.running.set(false);
    }
    // The muxer is stopped before the connection so it writes nothing further to a socket that is
    // being shut down.
    FlvMuxer flvMuxer = this.muxer;
    flvMuxer.stop();
    RtmpConnection rtmpConnection = (RtmpConnection) flvMuxer.connectionBridge.target;
    rtmpConnection.shutdown();
    Socket socket = rtmpConnection.socket;
    // A second shutdown is made only when the connection still holds a socket.
    if (socket != null) {
      rtmpConnection.shutdown();
    }
    // reset(true) is the same call connect uses to discard a failed or partial session.
    rtmpConnection.reset(true);
    streamStatus.takeSnapshot();
    streamStatus.setState(0);
    return streamStatus;
  }

  public final void onAudioConfigDetermined(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
    try {
      Log.e("onConfigFrame", "onAudioFrameConfig");
      // Reading through a duplicate leaves the original buffer's position untouched for the muxer;
      // if fewer than size bytes remain, the BufferUnderflowException falls into the catch below.
      byteBuffer.duplicate().get(new byte[bufferInfo.size]);
      MediaCodec.BufferInfo configInfo = new MediaCodec.BufferInfo();
      configInfo.set(bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
      // Unlike the sample writes, the config write is not gated by running and takes no lock.
      this.muxer.writeAudioConfig(byteBuffer, bufferInfo);
    } catch (Exception e) {
      DebugApplication.logDebug(e.toString());
      Log.d("MyStream", "send audio data failed config==" + this.config.host + " " + e.toString());
    }
    StreamStatus streamStatus = this.status;
    if (streamStatus.peekSnapshot() != null) {
      android.support.v4.media.session.b_2.u("se.a", streamStatus.peekSnapshot());
    }
  }

  public final void onAudioFrameSend(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
    // The unlocked check skips the lock entirely once stopped; the check inside the lock is still
    // needed because stop may clear running between the two.
    if (this.running.get()) {
      StatusCallback statusCallback = this.callbacks.errorCallback;
      try {
        synchronized (this.lock) {
          if (!this.running.get()) {
            return;
          }
          Log.d("MyStream", "send audio data ==" + this.config.host);
          // The snapshot is taken only after a successful write; a write failure skips it and goes
          // to the catch.
          this.muxer.writeAudioSample(byteBuffer, bufferInfo);
          this.status.takeSnapshot();
        }
      } catch (Exception e) {
        Log.d("MyStream", "write audio failed ==" + this.config.host + " " + e.toString());
        // Audio write failures use code 15; video uses 14, so the two streams can be told apart in
        // the reported error.
        this.status.setSnapshot(new StreamError(15, 0, "APPStreamingError", e));
        if (statusCallback != null) {
          statusCallback.onStatusChanged(this.status.peekSnapshot());
        }
      }
      StreamStatus streamStatus = this.status;
      if (streamStatus.peekSnapshot() != null) {
        android.support.v4.media.session.b_2.u("se.a", streamStatus.peekSnapshot());
      }
    }
  }

  public final void onRtmpException(Exception exc) {
    try {
      // A new thread runs stop, so teardown happens off the calling thread before the error is
      // reported; if either step throws, the exception is only logged.
      startWorker();
      Log.e("se.a", "onRtmpException :" + exc.toString());
      notifyBroadcastError(new StreamError(exc));
    } catch (Exception ignored) {
      Log.e("se.a", "onRtmpException :" + exc.toString());
    }
  }

  public final void onVideoFrameSend(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
    if (this.running.get()) {
      StatusCallback statusCallback = this.callbacks.errorCallback;
      try {
        // Here the snapshot is taken before the lock and before the write, the reverse of the
        // audio path.
        this.status.takeSnapshot();
        synchronized (this.lock) {
          if (!this.running.get()) {
            return;
          }
          Log.d("MyStream", "send video data ==" + this.config.host);
          this.muxer.writeVideoSample(byteBuffer, bufferInfo);
        }
      } catch (Exception e) {
        Log.d("MyStream", "send video data ==" + this.config.host + "e rror ==" + e.toString());
        this.status.setSnapshot(new StreamError(14, 0, "APPStreamingError", e));
        if (statusCallback != null) {
          statusCallback.onStatusChanged(this.status.peekSnapshot());
        }
      }
      StreamStatus streamStatus = this.status;
      if (streamStatus.peekSnapshot() != null) {
        android.support.v4.media.session.b_2.u("se.a", streamStatus.peekSnapshot());
      }
    }
  }

  @Override
  public final StreamStatus getBroadcasterStatus() {
    return this.status;
  }

  public final void startWorker() {
    // Each call starts a new thread, which stops the track after its failure (the decompiled call named
    // io.sentry.metrics.c_2 kind 24, a scene task's job, which failed on this track with a ClassCastException).
    new Thread(this::stop).start();
  }

  @Override
  public final StreamStatus connect(StreamConfig streamConfig) {
    this.status.takeSnapshot();
    // State 1 marks connecting, and running is cleared so frame callbacks drop frames until the
    // connect succeeds.
    this.status.setState(1);
    this.running.set(false);
    FlvMuxer flvMuxer = this.muxer;
    Size2 size = streamConfig.videoSize;
    int width = size.width;
    int height = size.height;
    AdBridge adBridge = flvMuxer.connectionBridge;
    // The video size always comes from the argument, even when an earlier config is kept below.
    if (adBridge != null) {
      RtmpConnection rtmpConnection = (RtmpConnection) adBridge.target;
      rtmpConnection.videoWidth = width;
      rtmpConnection.videoHeight = height;
    }
    if (this.config == null) {
      this.config = streamConfig;
    }
    String url = !this.config.useTls ? "rtmp://" + this.config.host + ":" + this.config.port + "/" + this.config.appName + "/" + this.config.streamKey : "rtmps://" + this.config.host + ":" + this.config.port + "/" + this.config.appName + "/" + this.config.streamKey;
    FlvMuxer flvMuxer2 = this.muxer;
    StreamConfig streamConfig2 = this.config;
    String username = streamConfig2.username;
    String password = streamConfig2.password;
    RtmpConnection rtmpConnection2 = (RtmpConnection) flvMuxer2.connectionBridge.target;
    rtmpConnection2.username = username;
    rtmpConnection2.password = password;
    // 47 is the character code of '/', so the logged URL stops before the stream key, which is
    // replaced by a placeholder.
    Log.i("SrsFlvMuxer", "worker: connecting to RTMP server by url=" + (url == null ? null : url.substring(0, Math.max(0, url.lastIndexOf(47)))) + "/<key>\n");
    Matcher matcher = RtmpConnection.RTMP_URL_PATTERN.matcher(url);
    // A URL the pattern rejects fails at once with state 0, and nothing is opened.
    if (!matcher.matches()) {
      this.status.setSnapshot(new StreamError("Connect server failed"));
      this.status.setState(0);
      Log.e("se.a", "Connect server failed");
      return this.status;
    }
    rtmpConnection2.tlsEnabled = matcher.group(0).startsWith("rtmps");
    rtmpConnection2.swfUrl = "";
    rtmpConnection2.pageUrl = "";
    rtmpConnection2.host = matcher.group(1);
    String portText = matcher.group(2);
    // With no port group in the URL, the connection falls back to 1935.
    rtmpConnection2.port = portText != null ? Integer.parseInt(portText) : 1935;
    rtmpConnection2.appName = matcher.group(3);
    rtmpConnection2.streamName = matcher.group(4);
    rtmpConnection2.tcUrl = matcher.group(0).substring(0, matcher.group(0).length() - rtmpConnection2.streamName.length());
    Log.d("RtmpConnection", "connect() called. Host: " + rtmpConnection2.host + ", port: " + rtmpConnection2.port + ", appName: " + rtmpConnection2.appName + ", publishPath: <key>");
    // Each connect gets a fresh chunk stream manager and reader, so no chunk state carries over
    // from an earlier session.
    ChunkStreamManager chunkStreamManager = new ChunkStreamManager();
    rtmpConnection2.chunkStreams = chunkStreamManager;
    rtmpConnection2.reader = new MultiListener(chunkStreamManager);
    boolean socketConnected = true;
    boolean success = false;
    try {
      Socket socket = rtmpConnection2.socket;
      // Any socket left from an earlier attempt is closed before the new one replaces it.
      if (socket != null) {
        socket.close();
      }
      if (!rtmpConnection2.tlsEnabled) {
        rtmpConnection2.socket = new Socket();
        InetSocketAddress inetSocketAddress = new InetSocketAddress(rtmpConnection2.host, rtmpConnection2.port);
        rtmpConnection2.socket.connect(inetSocketAddress, 5000);
      } else {
        Socket sslSocket = SecureSockets.createSslSocket(rtmpConnection2.port, rtmpConnection2.host);
        rtmpConnection2.socket = sslSocket;
        // A null TLS socket is turned into an IOException so that it takes the same failure path
        // as a failed plain connect.
        if (sslSocket == null) {
          throw new IOException("Socket creation failed");
        }
      }
      rtmpConnection2.inputStream = new BufferedInputStream(rtmpConnection2.socket.getInputStream());
      rtmpConnection2.outputStream = new BufferedOutputStream(rtmpConnection2.socket.getOutputStream());
      Log.d("RtmpConnection", "connect(): socket connection established, doing handhake...");
      // The 10-second read timeout covers only the handshake; setting 0 afterwards lets later
      // reads block with no time limit.
      rtmpConnection2.socket.setSoTimeout(10000);
      RtmpConnection.handshake(rtmpConnection2.inputStream, rtmpConnection2.outputStream);
      rtmpConnection2.socket.setSoTimeout(0);
      Log.d("RtmpConnection", "connect(): handshake done");
    } catch (IOException e) {
      Log.e("RtmpConnection", "Error", e);
      // Message 10 carries the exception to the connection's handler; socketConnected stays false,
      // so success stays false and the status ends in state 0.
      rtmpConnection2.handler.obtainMessage(10, e).sendToTarget();
      socketConnected = false;
    }
    if (socketConnected) {
      (rtmpConnection2.readerThread = new Thread(new ConnectionRunnable(rtmpConnection2, 0))).start();
      if (!rtmpConnection2.connected) {
        String user = rtmpConnection2.username;
        // The plain connect uses chunk stream 3 and is used unless both username and password are
        // set; otherwise chunk stream 5 carries app and tcUrl extended with an auth query naming
        // the user.
        if (user == null || rtmpConnection2.password == null) {
          // Session start time is in milliseconds, derived from the monotonic nanoTime clock
          // divided by 1,000,000.
          ChunkStreamInfo.sessionStartTime = System.nanoTime() / 1000000;
          Log.d("RtmpConnection", "rtmpConnect(): Building 'connect' invoke packet");
          ChunkStreamInfo chunkStreamInfo = rtmpConnection2.chunkStreams.getChunkStreamInfo(3);
          InvokePacket connectPacket = new InvokePacket("connect", ++rtmpConnection2.transactionIdCounter, chunkStreamInfo);
          ((RtmpHeader) connectPacket.header).messageStreamId = 0;
          AmfObject connectArgs = new AmfObject();
          connectArgs.putString("app", rtmpConnection2.appName);
          connectArgs.putString("flashVer", "FMLE/3.0 (compatible; Lavf57.56.101)");
          connectArgs.putString("swfUrl", rtmpConnection2.swfUrl);
          connectArgs.putString("tcUrl", rtmpConnection2.tcUrl);
          connectArgs.putBoolean("fpad", false);
          connectArgs.putNumber(239, "capabilities");
          connectArgs.putNumber(3575, "audioCodecs");
          connectArgs.putNumber(252, "videoCodecs");
          connectArgs.putNumber(1, "videoFunction");
          connectArgs.putString("pageUrl", rtmpConnection2.pageUrl);
          connectArgs.putNumber(0, "objectEncoding");
          connectPacket.addData(connectArgs);
          rtmpConnection2.sendConnectPacket(connectPacket);
        } else {
          ChunkStreamInfo.sessionStartTime = System.nanoTime() / 1000000;
          Log.d("RtmpConnection", "rtmpConnect(): Building 'connect' invoke packet");
          ChunkStreamInfo authChunkStreamInfo = rtmpConnection2.chunkStreams.getChunkStreamInfo(5);
          InvokePacket authConnectPacket = new InvokePacket("connect", ++rtmpConnection2.transactionIdCounter, authChunkStreamInfo);
          ((RtmpHeader) authConnectPacket.header).messageStreamId = 0;
          AmfObject authArgs = new AmfObject();
          StringBuilder appBuilder = new StringBuilder();
          StringFormatter.appendAll(appBuilder, rtmpConnection2.appName, "?authmod=adobe&user=", user, "&");
          // swfUrl was set to "" above, so app ends as appName, the auth query with the user name,
          // and a trailing "&".
          authArgs.putString("app", appBuilder.append(rtmpConnection2.swfUrl).toString());
          authArgs.putString("flashVer", "FMLE/3.0 (compatible; Lavf57.56.101)");
          authArgs.putString("swfUrl", rtmpConnection2.swfUrl);
          authArgs.putString("tcUrl", StringFormatter.buildString(rtmpConnection2.tcUrl, "?authmod=adobe&user=", new StringBuilder(), user));
          authArgs.putBoolean("fpad", false);
          authArgs.putNumber(239, "capabilities");
          authArgs.putNumber(3575, "audioCodecs");
          authArgs.putNumber(252, "videoCodecs");
          authArgs.putNumber(1, "videoFunction");
          authArgs.putString("pageUrl", rtmpConnection2.pageUrl);
          authArgs.putNumber(0, "objectEncoding");
          authConnectPacket.addData(authArgs);
          rtmpConnection2.sendConnectPacket(authConnectPacket);
        }
        synchronized (rtmpConnection2.connectLock) {
          try {
            // The wait ends after at most 5000 ms; an interrupt is swallowed, and the result is
            // read from connected in both cases.
            rtmpConnection2.connectLock.wait(5000L);
          } catch (InterruptedException ignored) {
          }
        }
        // A connect that was not confirmed is discarded with reset(true), leaving no half-open
        // session.
        if (!rtmpConnection2.connected) {
          rtmpConnection2.reset(true);
        }
        success = rtmpConnection2.connected;
      } else {
        // If already connected, message 12 reports it and the session is reset; success stays
        // false.
        rtmpConnection2.handler.obtainMessage(12, new IllegalStateException("Already connected to RTMP server")).sendToTarget();
        rtmpConnection2.reset(true);
      }
    }
    if (success) {
      RtmpConnection rtmpConnection3 = (RtmpConnection) flvMuxer2.connectionBridge.target;
      rtmpConnection3.publishType = "live";
      // createStream is sent only on a confirmed connection with no stream yet; a streamId already
      // set leads to the failure branch below.
      if (rtmpConnection3.connected && rtmpConnection3.streamId == 0) {
        Log.d("RtmpConnection", "createStream(): Sending releaseStream command...");
        // Every command takes the next transaction id from the connection's counter; releaseStream
        // and FCPublish go on chunk stream 5 and createStream on chunk stream 3.
        InvokePacket releaseStream = new InvokePacket("releaseStream", ++rtmpConnection3.transactionIdCounter);
        ((RtmpHeader) releaseStream.header).chunkStreamId = 5;
        releaseStream.addData(new AmfNumber(0));
        releaseStream.addData(new AmfString(rtmpConnection3.streamName));
        rtmpConnection3.sendPacket(releaseStream);
        Log.d("RtmpConnection", "createStream(): Sending FCPublish command...");
        InvokePacket fcPublish = new InvokePacket("FCPublish", ++rtmpConnection3.transactionIdCounter);
        ((RtmpHeader) fcPublish.header).chunkStreamId = 5;
        fcPublish.addData(new AmfNumber(0));
        fcPublish.addData(new AmfString(rtmpConnection3.streamName));
        rtmpConnection3.sendPacket(fcPublish);
        Log.d("RtmpConnection", "createStream(): Sending createStream command...");
        ChunkStreamInfo createStreamInfo = rtmpConnection3.chunkStreams.getChunkStreamInfo(3);
        RtmpPacket createStream = new InvokePacket("createStream", ++rtmpConnection3.transactionIdCounter, createStreamInfo);
        createStream.addData(new AmfNumber(0));
        rtmpConnection3.sendPacket(createStream);
        synchronized (rtmpConnection3.createStreamLock) {
          try {
            rtmpConnection3.createStreamLock.wait(5000L);
          } catch (InterruptedException ignored) {
          }
        }
        // As with connect, an unconfirmed stream after the 5-second wait resets the connection and
        // fails the whole call.
        if (!rtmpConnection3.streamCreated) {
          rtmpConnection3.reset(true);
        }
        success = rtmpConnection3.streamCreated;
      } else {
        rtmpConnection3.handler.obtainMessage(12, new IllegalStateException("Not connected to RTMP server")).sendToTarget();
        rtmpConnection3.reset(true);
        success = false;
      }
    }
    // On failure running stays false, so later frames are dropped; on success running is set
    // before state 2 is published.
    if (!success) {
      this.status.setSnapshot(new StreamError("Connect server failed"));
      this.status.setState(0);
      android.support.v4.media.session.b_2.u("se.a", this.status.peekSnapshot());
      this.status.peekSnapshot();
      int logLevel = DebugApplication.LOG_LEVEL;
      Log.e("se.a", "Connect server failed");
    } else {
      this.running.set(true);
      this.status.setState(2);
    }
    return this.status;
  }

  @Override
  public final StreamStatus publish() {
    // Acts only after a successful connect; otherwise the status is returned unchanged.
    if (this.running.get()) {
      this.status.setState(3);
      this.muxer.workerRunning = true;
      FlvMuxer flvMuxer = this.muxer;
      flvMuxer.workerRunning = true;
      (flvMuxer.worker = new Thread(new MuxerTask(flvMuxer, 1))).start();
    }
    return this.status;
  }
}

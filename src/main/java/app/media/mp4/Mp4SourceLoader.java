/*
 * Loads an MP4 source for a broadcast session and moves the shared broadcaster status through
 * numbered states. startBroadcast probes the URI into a BaseConfig, copies the probed format, size
 * and bitrate onto the StreamConfig, sets state 1, opens the file with a MediaExtractor and reads
 * its tracks, then sets state 2. stopBroadcast sets state 3, after first starting a background
 * ContextHolder thread when the config has video. finishBroadcast sets state 4, resets both track
 * levels and ends at state 0. The config getter returns the constructor's value until
 * startBroadcast replaces it with the probe result.
 */
package app.media.mp4;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import broadcast.LiveBroadcaster;
import broadcast.StreamConfig;
import broadcast.VideoSourceControl;

import com.dalnetix.lily.live.activities.mp4.Mp4Activity;

import config.BaseConfig;

import app.error.StreamError;

import java.io.IOException;

import app.bubble.overlay.ContextHolder;

import schedule.ScheduleStore;

import player.state.StreamStatus;

public final class Mp4SourceLoader implements VideoSourceControl, LiveBroadcaster {
    public BaseConfig videoSourceConfig;
    public StreamStatus videoStatus;
    public Mp4Activity activity;
    public StreamStatus audioStatus;
    public StreamConfig player;
    public Uri sourceUri;
    public StreamStatus broadcaster;

    public Mp4SourceLoader(Mp4Activity activity, StreamConfig player, StreamStatus broadcaster, Uri sourceUri,
            BaseConfig videoSourceConfig, StreamStatus videoStatus, StreamStatus audioStatus) {
        this.activity = activity;
        this.player = player;
        this.broadcaster = broadcaster;
        this.sourceUri = sourceUri;
        this.videoSourceConfig = videoSourceConfig;
        this.videoStatus = videoStatus;
        this.audioStatus = audioStatus;
    }

    @Override
    public final StreamStatus finishBroadcast() {
        StreamStatus status = broadcaster;

        // The status goes to 4 first, then both levels drop to 0, and state 0 comes last, so the
        // status passes through 4 before it rests at 0.
        status.setState(4);
        videoStatus.setLevel(0);
        audioStatus.setLevel(0);
        status.setState(0);

        return status;
    }

    @Override
    public final StreamStatus startBroadcast(StreamConfig videoSourceDescription) {
        int trackCount;
        Mp4Activity context = activity;
        StreamConfig configure = player;
        StreamStatus streamStatus = broadcaster;
        Uri sourceStart2 = sourceUri;

        // With no source URI nothing is probed and null is returned instead of the status, so
        // callers must handle a null result.
        if (sourceStart2 == null) {
            android.support.v4.media.session.b_2.s("b");
            return null;
        }
        BaseConfig source = ScheduleStore.probe(context, sourceStart2);
        videoSourceConfig = source;
        // A failed probe leaves videoSourceConfig null, stores a StreamError snapshot on the
        // status and returns without changing the state.
        if (source == null) {
            android.support.v4.media.session.b_2.s("b");
            streamStatus.setSnapshot(new StreamError("The format of the specified MP4 file could not be determined."));
            return streamStatus;
        }
        // The description is applied first, so any of the following fields it sets are then
        // overwritten by the probed values.
        configure.applyConfig(videoSourceDescription);
        configure.encoderConfig.set(source);
        configure.setFormat(source.format);
        configure.width = source.width;
        configure.height = source.height;
        configure.setBitrate(source.bitrate);
        streamStatus.setState(1);
        Uri uri = sourceUri;
        // The video and audio flags are read after applyConfig, so they reflect the applied
        // description.
        boolean videoEnabled = configure.hasVideo;
        boolean audioEnabled = configure.hasAudio;

        long videoDuration = 0;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(context, uri, null);
        } catch (IOException ignore) {
            mediaExtractor.release();
            android.support.v4.media.session.b_2.v("a");
            streamStatus.setState(2);
            return streamStatus;
        }

        trackCount = mediaExtractor.getTrackCount();

        for (int i = 0; i < trackCount; i++) {
            MediaFormat codecFormat = mediaExtractor.getTrackFormat(i);
            String mime = codecFormat.getString("mime");
            if (videoEnabled && mime.startsWith("video/")
                    || (audioEnabled && mime.startsWith("audio/"))) {
                videoDuration = Math.max(videoDuration,
                        codecFormat.getLong("durationUs"));
            }
        }
        // The extractor is released before state 2 is set, so no native handle stays open once the
        // status reports 2.
        mediaExtractor.release();
        streamStatus.setState(2);

        return streamStatus;
    }

    @Override
    public final StreamStatus getBroadcasterStatus() {
        return broadcaster;
    }

    @Override
    public final BaseConfig getVideoSourceConfig() {
        return videoSourceConfig;
    }

    @Override
    public final StreamStatus stopBroadcast() {
        StreamStatus streamStatus = broadcaster;

        // The extraction thread is started only when video is enabled, and state 3 is set at once
        // without waiting for that thread.
        if (player.hasVideo) {
            new Thread(new ContextHolder(this, 1), "b".concat("(MP4VideoTrackExtractor)")).start();
        }
        streamStatus.setState(3);

        return streamStatus;
    }
}

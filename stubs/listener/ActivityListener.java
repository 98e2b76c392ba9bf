// Stand-in for the broadcast SDK's screen callbacks as the older screen-live screens implement them (RecordScreenActivity and RestreamScreenActivity; the
// SDK can't be had): the stream's connection, status, statistics and timer events, and the service's requests to its
// screen (mute, pause, resolution, finish). Each screen overrides the ones it handles; the others do nothing.
package listener;

import app.di.YouTubeBroadcastInfo;
import core.Callback2;

public interface ActivityListener {
    default void startRecording(String vID) {
    }
    default void onBufferEmpty() {
    }
    default void onWarning(String warningMessage) {
    }
    default void onCompleted() {
    }
    default void onReady() {
    }
    default void onPlaybackTime(long timescale) {
    }
    default void onPrepared() {
    }
    default void setAudioEnabled(boolean state) {
    }
    default void onStreamEvent(YouTubeBroadcastInfo info) {
    }
    default boolean shouldRetry() {
        return false;
    }
    default void onRetry() {
    }
    default void stopStreaming() {
    }
    default void onMetadata(String metaDataKey, String metaDataValue, String streamTitle, String streamUrl) {
    }
    default void onConnected() {
    }
    default void onDetails(String audioCodec, String videoCodec, String audioDetails, String videoDetails, String miscDetails) {
    }
    default void onInfo(String statusInfoCode, String statusInfoDetail, String statusStreamName) {
    }
    default void onTimeUpdate(long time) {
    }
    default void setMuted(boolean muted) {
    }
    default void onStatus(Callback2 callback2) {
    }
    default void setResolution(String resolution) {
    }
    default void toggleAudio() {
    }
    default boolean isAudioEnabled() {
        return false;
    }
    default void finishActivity() {
    }
    default void startStreamThread() {
    }
    default void onSession(String id, String message, String details) {
    }
    default void onInfo(String infoVersion, String advice, String os, String buildId) {
    }
    default void onNotice(String message) {
    }
    default void onClosed() {
    }
    default void onPaused() {
    }
    default void onResumed() {
    }
    default void onIdle() {
    }
}

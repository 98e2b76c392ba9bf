// Stand-in for the broadcast SDK's screen callbacks as the older screen-live screens implement them (RecordScreenActivity and RestreamScreenActivity; the
// SDK can't be had): the stream's connection, status, statistics and timer events, and the service's requests to its
// screen (mute, pause, resolution, finish). Each screen overrides the ones it handles; the others do nothing. The service's
// requests are the project's services.ServiceCallback2 (the screen-live service's callback to its screen), which this extends.
package listener;

import app.di.YouTubeBroadcastInfo;
import core.Callback2;
import com.dalnetix.lily.live.services.ServiceCallback2;

public interface ActivityListener extends ServiceCallback2 {
    default void setFullscreen(boolean fullscreen) {
    }
    default void setStreamState(YouTubeBroadcastInfo info) {
    }
    default void showError(String message) {
    }
    default void clearChat() {
    }
    default boolean isStreaming() {
        return false;
    }
    default void hideControls() {
    }
    default void showControls() {
    }
    default void startStream() {
    }
    default void setStreamInfo(String value1, String value2, String value3, String value4) {
    }
    default void showMessage(String message) {
    }
    default void setChatInfo(String value1, String value2, String value3, String value4, String value5) {
    }
    default void updateStatus(String value1, String value2, String value3) {
    }
    default void stopStream() {
    }
    default void toggleMute() {
    }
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

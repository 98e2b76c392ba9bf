// Stand-in for the broadcast SDK's screen callbacks as the older screen-live screens implement them (CustomScreenActivity and UStreamScreenActivity; the
// SDK can't be had): the stream's connection, status, statistics and timer events, and the service's requests to its
// screen (mute, pause, resolution, finish). Each screen overrides the ones it handles; the others do nothing.
package listeners;

import app.di.YouTubeBroadcastInfo;

public interface ActivityListener {
    default void updateElapsedTime(long elapsedMillis) {
    }
    default void setFullscreen(boolean fullscreen) {
    }
    default void setStreamState(YouTubeBroadcastInfo broadcast) {
    }
    default void showMessage(String quality) {
    }
    default void toggleMute() {
    }
    default boolean isStreaming() {
        return false;
    }
    default void finishActivity() {
    }
    default void stopStream() {
    }
    default void hideControls() {
    }
    default void showError(String error) {
    }
    default void onStreamReady() {
    }
    default void onStreamFinished() {
    }
    default void updateChat(String error, String chatId, String nextPageToken) {
    }
    default void clearChat() {
    }
    default void setChatInfo(String channelId, String userName, String videoId, String id, String key) {
    }
    default void resetChat() {
    }
    default void setStreamInfo(String link, String link2, String id, String dashboardText) {
    }
    default void onTick(long elapsedTime) {
    }
    default void setMuted(boolean muted) {
    }
    default void onEvent(YouTubeBroadcastInfo youTubeBroadcastInfo) {
    }
    default void setResolution(String resolution) {
    }
    default void onInfo(String label, String warningType1, String requestType, String requestValue) {
    }
    default void onStats(String totalBytes, String bytesPerSecond, String fps, String mediaSession, String sessionTime) {
    }
    default void togglePause() {
    }
    default boolean isPaused() {
        return false;
    }
    default void onReconnect() {
    }
    default void startStreaming() {
    }
    default void onWarning(String message) {
    }
    default void onConnected() {
    }
    default void onEncodingInfo(String first, String second, String third) {
    }
    default void onDisconnect() {
    }
    default void onReady() {
    }
    default void onTimeout() {
    }
}

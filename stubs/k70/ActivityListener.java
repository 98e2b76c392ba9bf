// Stand-in for the broadcast SDK's screen callbacks as the older screen-live screens implement them (WowzaScreenActivity; the
// SDK can't be had): the stream's connection, status, statistics and timer events, and the service's requests to its
// screen (mute, pause, resolution, finish). Each screen overrides the ones it handles; the others do nothing. The service's
// requests are the project's services.ServiceCallback2 (the screen-live service's callback to its screen), which this extends.
package k70;

import app.di.YouTubeBroadcastInfo;
import com.dalnetix.lily.live.services.ServiceCallback2;

public interface ActivityListener extends ServiceCallback2 {
    default void showControls() {
    }
    default void setStreamInfo(String value1, String value2, String value3, String value4) {
    }
    default void setChatInfo(String value1, String value2, String value3, String value4, String value5) {
    }
    default void updateStatus(String value1, String value2, String value3) {
    }
    default void onTick(long millis) {
    }
    default void hideControls() {
    }
    default void finishActivity() {
    }
    default void setFullscreen(boolean b) {
    }
    default void setStreamState(YouTubeBroadcastInfo youtubeBroadcastInfoList) {
    }
    default void updateStatus(String online, String follow, String time, String views_main, String views_current) {
    }
    default void setStreamDetails(String first, String second, String third, String fourth) {
    }
    default void clearChat() {
    }
    default void setChatInfo(String type, String username, String stream_name) {
    }
    default void onSessionReset() {
    }
    default void onRefresh() {
    }
    default void showMessage(String resolution) {
    }
    default void toggleMute() {
    }
    default void startStream() {
    }
    default boolean isStreaming() {
        return false;
    }
    default void stopStream() {
    }
    default void showError(String e) {
    }
}

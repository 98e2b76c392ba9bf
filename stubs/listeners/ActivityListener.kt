// Stand-in for the broadcast SDK's screen callbacks as the older screen-live screens implement them (CustomScreenActivity,
// UStreamScreenActivity and YoutubeScreenActivity; the SDK can't be had): the stream's connection, status, statistics
// and timer events, the broadcast's creation, and the service's requests to its screen (mute, pause, resolution,
// finish). Each screen overrides the ones it handles; the others do nothing.
package listeners

import app.di.YouTubeBroadcastInfo
import stream.StreamStatus

interface ActivityListener {
    fun updateElapsedTime(elapsedMillis: Long) {}
    fun setFullscreen(fullscreen: Boolean) {}
    fun setStreamState(broadcast: YouTubeBroadcastInfo?) {}
    fun showMessage(quality: String?) {}
    fun toggleMute() {}
    fun isStreaming(): Boolean = false
    fun finishActivity() {}
    fun stopStream() {}
    fun hideControls() {}
    fun showError(error: String?) {}
    fun onStreamReady() {}
    fun onStreamFinished() {}
    fun updateChat(error: String?, chatId: String?, nextPageToken: String?) {}
    fun clearChat() {}
    fun setChatInfo(channelId: String?, userName: String?, videoId: String?, id: String?, key: String?) {}
    fun resetChat() {}
    fun setStreamInfo(link: String?, link2: String?, id: String?, dashboardText: String?) {}
    fun onTick(elapsedTime: Long) {}
    fun setMuted(muted: Boolean) {}
    fun onEvent(youTubeBroadcastInfo: YouTubeBroadcastInfo?) {}
    fun setResolution(resolution: String?) {}
    fun onInfo(label: String?, warningType1: String?, requestType: String?, requestValue: String?) {}
    fun onStats(totalBytes: String?, bytesPerSecond: String?, fps: String?, mediaSession: String?, sessionTime: String?) {}
    fun togglePause() {}
    val isPaused: Boolean
        get() = false
    fun onReconnect() {}
    fun startStreaming() {}
    fun onWarning(message: String?) {}
    fun onConnected() {}
    fun onEncodingInfo(first: String?, second: String?, third: String?) {}
    fun onDisconnect() {}
    fun onReady() {}
    fun onTimeout() {}
    fun clearThumbnail() {}
    fun onBroadcastDetails(streamId: String?, streamName: String?, protocol: String?, hostname: String?, port: String?) {}
    fun onWowzaError(status: StreamStatus) {}
    fun onEndpointInfo(first: String?, second: String?, third: String?) {}
    fun onDisconnected() {}
    fun onStatusMessage(message: String?) {}
    fun onMuteChanged(muted: Boolean) {}
    fun onBroadcastCreated(broadcastInfo: YouTubeBroadcastInfo?) {}
    fun createBroadcast(broadcastType: String?, streamTitle: String?, streamDescription: String?, privacyStatus: String?) {}
    fun onStoragePermissionNeeded() {}
    fun onStreamState(status: StreamStatus) {}
    fun shareBroadcast() {}
    fun onBroadcastIdReceived(broadcastId: String) {}
    fun updateTimer(bitrate: Long) {}
    fun cancelStreaming() {}
    fun endBroadcast() {}
}

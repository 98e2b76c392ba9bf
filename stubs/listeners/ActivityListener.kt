// Stand-in for the broadcast SDK's screen callbacks as the older screen-live screens implement them (CustomScreenActivity,
// UStreamScreenActivity and YoutubeScreenActivity; the SDK can't be had): the stream's connection, status, statistics
// and timer events, the broadcast's creation, and the service's requests to its screen (mute, pause, resolution,
// finish). Each screen overrides the ones it handles; the others do nothing. The service's requests are the project's
// services.ServiceCallback2 (the screen-live service's callback to its screen), which this extends.
package listeners

import app.di.YouTubeBroadcastInfo
import com.dalnetix.lily.live.services.ServiceCallback2

interface ActivityListener : ServiceCallback2 {
    fun updateElapsedTime(elapsedMillis: Long) {}
    /** The service's mute request, which the YouTube screen takes as onMuteChanged. */
    override fun setFullscreen(fullscreen: Boolean) = onMuteChanged(fullscreen)
    override fun setStreamState(broadcast: YouTubeBroadcastInfo?) {}
    override fun showMessage(quality: String?) {}
    override fun toggleMute() {}
    override fun isStreaming(): Boolean = false
    override fun finishActivity() {}
    override fun stopStream() {}
    override fun hideControls() {}
    override fun showError(error: String?) {}
    fun onStreamReady() {}
    fun onStreamFinished() {}
    fun updateChat(error: String?, chatId: String?, nextPageToken: String?) {}
    override fun clearChat() {}
    override fun setChatInfo(channelId: String?, userName: String?, videoId: String?, id: String?, key: String?) {}
    fun resetChat() {}
    /** The set-up panel's Go Live (type, title, description, privacy), which the YouTube screen takes as createBroadcast. */
    override fun setStreamInfo(link: String?, link2: String?, id: String?, dashboardText: String?) =
        createBroadcast(link, link2, id, dashboardText)
    override fun showControls() {}
    override fun startStream() {}
    override fun updateStatus(value1: String?, value2: String?, value3: String?) {}
    fun onTick(elapsedTime: Long) {}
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
    fun onEndpointInfo(first: String?, second: String?, third: String?) {}
    fun onDisconnected() {}
    fun onStatusMessage(message: String?) {}
    fun onMuteChanged(muted: Boolean) {}
    fun onBroadcastCreated(broadcastInfo: YouTubeBroadcastInfo?) {}
    fun createBroadcast(broadcastType: String?, streamTitle: String?, streamDescription: String?, privacyStatus: String?) {}
    fun onStoragePermissionNeeded() {}
    fun shareBroadcast() {}
    fun onBroadcastIdReceived(broadcastId: String) {}
    fun updateTimer(bitrate: Long) {}
    fun cancelStreaming() {}
    fun endBroadcast() {}
}

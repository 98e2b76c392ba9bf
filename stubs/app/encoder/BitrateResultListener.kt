// Stand-in for the broadcast SDK's bitrate result callback (the SDK can't be had): the video bitrate the stream
// client settled on, as app.callback.CallbackAdapter keeps it for the older YouTube camera screen.
package app.encoder

interface BitrateResultListener {
    fun onResultCode(videoBitrate: Int)
}

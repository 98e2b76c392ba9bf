package app.background

/** The video is larger than the stream's size and is scaled down (VideoFileCardBinder's compatibility chip). */
object DownscaleMarker

/** No resolution is known for the video, so no compatibility chip is shown. */
object NoLabelMarker

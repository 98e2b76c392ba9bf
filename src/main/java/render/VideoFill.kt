package render

import android.util.Size
import app.blur2.FillMode

/** The captured picture's size ([media], null while unknown) and how it fills the streamed frame. */
class VideoFill(
    @JvmField var media: Size?,
    @JvmField var mode: FillMode,
)

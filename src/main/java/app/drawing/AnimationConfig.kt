package app.drawing

import android.graphics.Bitmap

/** What a banner is built from: its frame kind, its field values and its images by key. */
class AnimationConfig(
    val kind: FrameKind,
    val values: Map<String, String>,
    val bitmaps: Map<String, Bitmap>,
)

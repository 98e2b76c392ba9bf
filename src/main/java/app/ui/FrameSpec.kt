package app.ui

import androidx.annotation.StringRes
import app.drawing.FrameKind

/**
 * One catalog entry: the frame [kind], its [title], its form [fields], and whether the
 * editor opens first when the frame is picked ([opensEditorFirst]).
 */
internal data class FrameSpec(
    val kind: FrameKind,
    @StringRes val title: Int,
    val fields: List<FormField>,
    val opensEditorFirst: Boolean = false,
)

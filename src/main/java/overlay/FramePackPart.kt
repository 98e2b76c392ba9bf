/*
 * Describes one part: its template, fit, values, optional per-orientation anchors and display
 * condition.
 */
package overlay

import app.layout.FitMode
import app.layout.Anchor

data class FramePackPart(
    val templateId: String,
    val fit: FitMode,
    val values: Map<*, *>,
    val portrait: Anchor?,
    val landscape: Anchor?,
    val showIf: String?,
)

package app.layout

import android.graphics.RectF
import graphics.DeferredCall

// Placement of a chunked layer: its chunks, mask and loops within [box].
class ChunkLayer(
    val chunks: ArrayList<StateEngine>,
    val scale: Float,
    override val box: RectF,
    val mask: DeferredCall,
    val alpha: Float,
    override val loops: List<Loop>,
) : PlacementResult()

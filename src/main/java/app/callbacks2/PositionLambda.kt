package app.callbacks2

/**
 * Moves an overlay item to the given normalized position.
 */
class PositionLambda(private val offsetX: Float, private val offsetY: Float) : Function1<Any, Any?> {
    /**
     * Coordinates are the normalized center computed in DragTouchListener; copy keeps all other
     * fields.
     */
    override fun invoke(v: Any): Any? = (v as OverlayItem).copy(anchorX = offsetX, anchorY = offsetY)
}

package app.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.toSize
import bringintoview.BringIntoViewParent

/**
 * Base of the bring-into-view nodes: the node's placed [coordinates], and the parent used when no
 * ancestor provides one, which asks the host view to show the rect (the whole child when none is
 * given) on screen.
 */
abstract class LifecycleNode : Modifier.Node(), LayoutAwareModifierNode, CompositionLocalConsumerModifierNode {
    var coordinates: LayoutCoordinates? = null

    val defaultParent: BringIntoViewParent = BringIntoViewParent { child, boundsProvider ->
        val bounds = boundsProvider() ?: Rect(Offset.Zero, child.size.toSize())
        val rect = bounds.translate(child.positionInRoot())
        currentValueOf(LocalView).requestRectangleOnScreen(
            android.graphics.Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()), false
        )
    }

    override fun onPlaced(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
    }
}

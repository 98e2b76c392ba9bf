// Stand-in for Icons.Filled.Block of androidx.compose.material:material-icons-extended, which Maven Central does
// not serve: a plain "no entry" sign (a ring crossed by a diagonal bar) in the 24x24 icon grid.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var block: ImageVector? = null

val Icons.Filled.Block: ImageVector
    get() = block ?: ImageVector.Builder("Filled.Block", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black), pathFillType = PathFillType.EvenOdd) {
            // outer circle r=10, inner circle r=8 (the ring)
            moveTo(12f, 2f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
            close()
            moveTo(12f, 4f)
            arcToRelative(8f, 8f, 0f, true, false, 0f, 16f)
            arcToRelative(8f, 8f, 0f, true, false, 0f, -16f)
            close()
        }
        path(fill = SolidColor(Color.Black)) {
            // the diagonal bar from the upper right to the lower left
            moveTo(16.9f, 5.7f)
            lineTo(18.3f, 7.1f)
            lineTo(7.1f, 18.3f)
            lineTo(5.7f, 16.9f)
            close()
        }
    }.build().also { block = it }

/*
 * Lays out one tile: row and column, each shifted by its captured offset, go through
 * ConstraintUtils against tileSize to give width and height, which provider.scope.layout uses with
 * an empty map and the given callback; row 10 with offsetX 5 calls constrainWidth(15, tileSize).
 */
package app.selmerel

import app.layout.TileProvider
import app.unit.ConstraintUtils
import kotlin.jvm.internal.Lambda

class TileLoadLambda(
    val provider: TileProvider,
    val tileSize: Long,
    val offsetX: Int,
    val offsetY: Int,
) : Lambda<Any?>(3), Function3<Int, Int, Function1<*, *>, Any?> {
    override fun invoke(row: Int, col: Int, callback: Function1<*, *>): Any? {
        val width = ConstraintUtils.constrainWidth(row + offsetX, tileSize)
        val height = ConstraintUtils.constrainHeight(col + offsetY, tileSize)
        return provider.scope.layout(
            width,
            height,
            emptyMap<Any, Any>(),
            callback,
        )
    }
}

/*
 * Places every captured Placeable at the origin. caseId 0 uses place; any other caseId uses
 * placeRelative, which mirrors positions in right-to-left layouts.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

class PlaceablesLambda(val placeables: ArrayList<Any>,
                       val caseId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(layout: Any?): Any? {
        val scope = layout as PlacementScope
        for (i in 0..<placeables.size) {
            if (caseId == 0) scope.run { (placeables[i] as Placeable).place(0, 0) }
            else scope.run { (placeables[i] as Placeable).placeRelative(0, 0) }
        }
        return Unit
    }
}

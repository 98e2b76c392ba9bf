/*
 * A single callback class whose kind decides what happens to the incoming value. Kind 0 ignores
 * the value and saves the draw view's strokes into the view model's saved state as JSON. Every
 * other kind casts the value and sets one property on the draw view, and a value of the wrong type
 * throws ClassCastException.
 */
package app.live.ui2

import com.dalnetix.lily.live.model.DrawOverlayModel
import com.dalnetix.lily.live.model.StrokeData
import com.google.gson.Gson

class DrawOverlaySync(
    val owner: DrawOverlayController,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Any kind not listed, including negatives, sets erase mode.
        when (kind) {
            0 -> {
                owner.onStrokesChanged()
                val settings = owner.viewModel.savedStateHandle
                val strokes = owner.drawView.strokes
                if (strokes.isEmpty()) {
                    // With no strokes the key is cleared instead of storing an empty model.
                    settings["DRAW_OVERLAY_DATA_KEY"] = null
                } else {
                    // For example, a stroke through (1,2) and (3,4) stores points as [1, 2, 3, 4].
                    val strokeData = strokes.map { stroke ->
                        // Points are stored flattened as x0, y0, x1, y1, ...
                        val points = ArrayList<Float>(stroke.points.size * 2)
                        for (point in stroke.points) {
                            points.add(point[0])
                            points.add(point[1])
                        }
                        StrokeData(
                            stroke.color, stroke.widthFrac, stroke.style.name, stroke.erase, points, stroke.tool.name
                        )
                    }
                    val model = DrawOverlayModel(strokeData)
                    settings["DRAW_OVERLAY_DATA_KEY"] = Gson().toJson(model)
                }
            }
            1 -> owner.drawView.autoFade = value as Boolean
            2 -> {
                owner.drawView.tool = value as DrawTool
                // Picking a tool turns erase off, and so does picking a color.
                owner.drawView.eraseMode = false
            }
            3 -> {
                owner.drawView.brushColor = value as Int
                owner.drawView.eraseMode = false
            }
            4 -> owner.drawView.strokeWidthPx = value as Float
            5 -> owner.drawView.brushStyle = value as BrushStyle
            else -> owner.drawView.eraseMode = value as Boolean
        }
    }
}

package app.ui

import android.view.View

/** Fills a 4x4 matrix (Compose's 16 floats) with the transform from a view's coordinates to its window's. */
interface MatrixToWindow {
    fun mapToWindow(descendant: View, point: FloatArray)
}

package app.color

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom

/**
 * Steps on a 4x4 matrix held as Compose's 16 floats (the layout of androidx.compose.ui.graphics.Matrix), for the
 * view-to-window matrix that app.ads.callbacks.ScriptInjector (kind 3) builds: each hands on to Compose's Matrix.
 */
object MatrixOps {
    /** Back to the identity. */
    @JvmStatic
    fun reset(values: FloatArray) {
        Matrix(values).reset()
    }

    /** Applies a translation by x, y. */
    @JvmStatic
    fun translate(x: Float, y: Float, values: FloatArray) {
        Matrix(values).translate(x, y)
    }

    /** Takes the values of an Android matrix. */
    @JvmStatic
    fun setFrom(values: FloatArray, matrix: android.graphics.Matrix) {
        Matrix(values).setFrom(matrix)
    }
}

package app.ui

import androidx.compose.ui.graphics.Matrix

/** The matrix step of the view-to-window matrix (app.ads.callbacks.ScriptInjector, kind 3), on Compose's 16-float matrices. */
object ContentDescriptions {
    /** Pre-multiplies: target becomes other × target, so other's transform applies before what target held. */
    @JvmStatic
    fun multiply(target: FloatArray, other: FloatArray) {
        val product = Matrix(other.copyOf())
        product.timesAssign(Matrix(target))
        product.values.copyInto(target)
    }
}

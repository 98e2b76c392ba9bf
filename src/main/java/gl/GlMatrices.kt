package gl

import android.opengl.Matrix

/** Shared matrices of the frame drawers. */
object GlMatrices {
    @JvmField
    val IDENTITY_MATRIX: FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}

/*
 * Sets sampling on the external OES texture bound in the current GL context: nearest filtering
 * when minifying, linear filtering when magnifying, and clamp-to-edge wrapping on both S and T. It
 * then checks for GL errors, so it must run on a thread with a current context and the texture
 * bound.
 */
package texture

import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.egl.EglHelper
import kotlin.jvm.internal.Lambda

class TextureSetupAction(arity: Int) : Lambda<Unit>(arity), Function0<Unit>
{
    override fun invoke()
    {
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())

        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())

        val thirdParamName = GLES20.GL_TEXTURE_WRAP_S

        val thirdParamValue = GLES20.GL_CLAMP_TO_EDGE

        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, thirdParamName, thirdParamValue )

        // The fourth parameter shares the third parameter's value
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, thirdParamValue )

        EglHelper.checkError("glTexParameter")
    }
}

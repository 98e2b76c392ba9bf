package texture

import android.opengl.GLES11Ext
import android.opengl.GLES20
import glparams.TextureParams
import glutil.Analytics
import kotlin.jvm.internal.Lambda
import snapshot.ResultStatus
import snapshot.SnapshotKey

/**
 * Sets sampling parameters on the external OES texture currently bound. Needs a current GL context
 * on the calling thread.
 */
class TextureSetupAction(arity: Int) : Lambda<Unit>(arity), Function0<Unit>
{
    override fun invoke()
    {
        val status: ResultStatus = SnapshotKey.current

        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, TextureParams.firstParamName, TextureParams.firstParamValue )

        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, TextureParams.secondParamName, TextureParams.secondParamValue )

        val thirdParamName = TextureParams.thirdParamName

        val thirdParamValue = TextureParams.thirdParamValue

        // glTexParameteri because these parameters take integer values.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, thirdParamName, thirdParamValue )

        // The fourth parameter shares the third parameter's value
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, TextureParams.fourthParamName, thirdParamValue )

        Analytics.log("glTexParameter")
    }
}

/*
 * One class serves several roles chosen by its constructor: FilterType records the role and
 * minLevel holds that role's number. As a size filter, accepts compares a camera size's width,
 * height or area with minLevel. As a logger, log drops messages below minLevel and prints the rest
 * under the AppAuth tag. Other constructors create an external texture, compile a shader or link a
 * flat-colour program, keeping the GL id in minLevel. addUnreadCount uses it as a counter. The
 * companion keeps one lazily created logging instance that debug writes through.
 */
package gl

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.util.Log
import com.dalnetix.lily.live.model.LiveChatModel
import app.egl.EglHelper
import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelectors
import texture.TextureSetupAction

class GlHelper : SizeSelectors.Filter {

    @JvmField
    val FilterType: Int

    @JvmField
    var minLevel: Int = 0

    constructor(minLevel: Int, FilterType: Int) {
        this.FilterType = FilterType
        this.minLevel = minLevel
    }

    constructor(FilterType: Int, unused: Boolean) {
        this.FilterType = FilterType
    }

    // Creates an external texture unless an existing id is given
    constructor(textureUnit: Int, textureTarget: Int, textureId: Int?) {
        FilterType = 3
        val id: Int
        if (textureId == null) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            EglHelper.checkError("glGenTextures")
            id = ids[0]
        } else {
            id = textureId
        }
        // minLevel holds the texture id, whether newly generated or passed in.
        minLevel = id
        // Only a newly generated texture is bound and configured; a given id is used untouched.
        if (textureId == null) {
            val setup = TextureSetupAction(0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id)
            EglHelper.checkError("bind")
            setup.invoke()
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
            // Leaves GLES20.GL_TEXTURE0 as the active unit afterwards.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            EglHelper.checkError("unbind")
        }
    }

    // Compiles a shader of the given type
    constructor(type: Int, source: String) {
        FilterType = 1
        val shader = GLES20.glCreateShader(type)
        EglHelper.checkError("glCreateShader type=$type")
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // A zero status means compilation failed; the shader is deleted before throwing, and the
        // message carries its info log and source.
        if (status[0] == 0) {
            val message = "Could not compile shader $type: '" + GLES20.glGetShaderInfoLog(shader) +
                "' source: " + source
            GLES20.glDeleteShader(shader)
            throw RuntimeException(message)
        }
        minLevel = shader
    }

    constructor(FilterType: Int) {
        this.FilterType = FilterType
        when (FilterType) {
            8 -> {
                minLevel = -1
                minLevel = IdentityTransform.createProgram(
                    "uniform mat4 uMVPMatrix;attribute vec4 aPosition;void main() {    gl_Position = uMVPMatrix * aPosition;}",
                    "precision mediump float;uniform vec4 uColor;void main() {    gl_FragColor = uColor;}"
                )
                // A zero program id means creation failed.
                if (minLevel == 0) {
                    throw RuntimeException("Unable to create program")
                }
                Log.d("GlUtil", "Created program $minLevel")
                IdentityTransform.checkLocation(GLES20.glGetAttribLocation(minLevel, "aPosition"), "aPosition")
                IdentityTransform.checkLocation(GLES20.glGetUniformLocation(minLevel, "uMVPMatrix"), "uMVPMatrix")
                IdentityTransform.checkLocation(GLES20.glGetUniformLocation(minLevel, "uColor"), "uColor")
            }

            else -> {
                // Lowest level that is still loggable for the tag
                var level = 7
                // Counts down from 7 (ASSERT) while loggable. If 7 to 4 are loggable but 3 is not,
                // the loop stops at 3 and the increment gives 4 (INFO). If everything down to 2 is
                // loggable, the loop ends at 1 and the result is 2. If 7 is not loggable, the
                // result is 8, so nothing logs.
                while (level >= 2 && Log.isLoggable("AppAuth", level)) {
                    level--
                }
                level++
                minLevel = level
            }
        }
    }

    fun scaledSize(width: Int, height: Int, size: Int): Int {
        // Scales size by the shorter side over minLevel, clamped to 1..size: 480×640, size 100,
        // minLevel 720 gives 100 × 0.667 = 66, while 1080×1920 gives 150, clamped to 100.
        return (size * (Math.min(width, height).toFloat() / minLevel)).toInt().coerceIn(1, Math.max(1, size))
    }

    override fun accepts(size: Size): Boolean {
        // Codes 11–14 test width or height against minLevel inclusively, and 15 caps the area.
        // Every other code, including those the texture and shader constructors set, requires an
        // area of at least minLevel.
        return when (FilterType) {
            11 -> size.width <= minLevel
            12 -> size.width >= minLevel
            13 -> size.height <= minLevel
            14 -> size.height >= minLevel
            15 -> size.height * size.width <= minLevel
            else -> size.height * size.width >= minLevel
        }
    }

    fun log(level: Int, error: Exception?, message: String, vararg args: Any?) {
        // Messages below the stored minimum are dropped: minLevel 4 drops DEBUG (3) but prints
        // WARN (5).
        if (minLevel > level) {
            return
        }
        var text = message
        // Formatting runs only when arguments are given, so a message with a stray % and no args
        // prints unchanged.
        if (args.size >= 1) {
            text = String.format(text, *args)
        }
        Log.println(level, "AppAuth", if (error != null) text + "\n" + Log.getStackTraceString(error) else text)
    }

    // Adds the newly arrived messages not sent by the chat owner to the count
    fun addUnreadCount(previousSize: Int, messages: List<LiveChatModel>, skip: Boolean): Boolean {
        // With previousSize 5 and 8 messages, the last 3 are checked; if 2 are not from the owner,
        // minLevel grows by 2 and true is returned. skip, or a list that has not grown, adds
        // nothing.
        val newCount = messages.size - previousSize
        var added = false
        if (!skip && newCount > 0) {
            val count = messages.takeLast(newCount).count { !it.isChatOwner }
            minLevel += count
            if (count > 0) {
                added = true
            }
        }
        return added
    }

    companion object {
        @JvmField
        var instance: GlHelper? = null

        @JvmStatic
        fun debug(message: String, vararg args: Any?) {
            getInstance().log(Log.DEBUG, null, message, *args)
        }

        /**
         * Synchronized so concurrent first calls share one instance; GlHelper(0) takes the logging
         * branch, so its minimum comes from the AppAuth loggable check.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): GlHelper {
            if (instance == null) {
                instance = GlHelper(0)
            }
            return instance!!
        }
    }
}

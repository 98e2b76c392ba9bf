/*
 * Acts as a one-argument callback whose six stored values and argument mean different things
 * depending on `kind`. With kind 0, a received file and name pair is cached in an `OverlayEditor`,
 * recorded as that field's image source, previewed and pushed. Any other kind treats the six
 * values as nullable strings and sets three info headers on the `RequestBuilder` that is passed
 * in.
 */
package app.effects

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

import app.layout.ComponentField
import app.layout.FileSource
import app.network.RequestBuilder

import java.io.File

class CallbackFunction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {
    /**
     * The type of `it` depends on `kind`: a nullable `Pair<File, String>` for kind 0, otherwise a
     * `RequestBuilder`.
     */
    override fun invoke(it: Any?) {
        when (this.kind) {
            0 -> {
                val editor = this.first as OverlayEditor
                val field = this.second as ComponentField
                val key: String = field.key
                val bitmap = this.third as Bitmap
                val imageView = this.fourth as ImageView
                val labelView = this.fifth as TextView
                val detailView = this.sixth as TextView
                // A null pair leaves the editor unchanged.
                val pair = it as Pair<File, String>?
                if (pair != null) {
                    editor.bitmapCache[key] = pair
                    val config = editor.config
                    // Adding the pair replaces any earlier image for the same key, storing the
                    // file's absolute path.
                    editor.config = config.copy(images = config.images + (key to FileSource(pair.first.absolutePath)))
                    OverlayEditor.loadImagePreview(editor, field, bitmap, imageView, labelView, detailView)
                    // The preview is loaded before the update is pushed.
                    editor.pushUpdate()
                }
            }
            else -> {
                val bundle = this.first as String?
                val version = this.second as String?
                val appKey = this.third as String?
                val sdkVersion = this.fourth as String?
                val mediator = this.fifth as String?
                val osVersion = this.sixth as String?
                val replace = it as RequestBuilder
                // Each value adds a segment only when it is non-null, and each segment ends in
                // ";". For example, bundle "a", a null version and appKey "k" give
                // "AppBundle/a;AppKey/k;". If all three are null, the header is still set, with an
                // empty value.
                val sb = StringBuilder()
                if (bundle != null) {
                    sb.append("AppBundle/" + bundle + ";")
                }
                if (version != null) {
                    sb.append("AppVersion/" + version + ";")
                }
                if (appKey != null) {
                    sb.append("AppKey/" + appKey + ";")
                }
                val sb2 = sb.toString()

                val sb3 = StringBuilder()
                if (sdkVersion != null) {
                    sb3.append("SdkVersion/" + sdkVersion + ";")
                }
                if (mediator != null) {
                    sb3.append("Mediator/${mediator};")
                }
                val sb4 = sb3.toString()

                // The OS segment is always present. For example, an `osVersion` of "14" gives
                // "OS/Android;osv/14;".
                val sb5 = StringBuilder("OS/Android;")
                if (osVersion != null) {
                    sb5.append("osv/" + osVersion + ";")
                }
                val sb6 = sb5.toString()
                replace.header("X-Moloco-App-Info", sb2)
                replace.header("X-Moloco-Device-Info", sb6)
                replace.header("X-Moloco-SDK-Info", sb4)
            }
        }
    }
}

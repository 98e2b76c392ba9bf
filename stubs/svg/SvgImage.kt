// Stand-in for an SVG library's document (AndroidSVG-like; not on the class path): no SVG parser is here, so reading
// one fails with an exception, which its caller (app.dispatch4.DispatchRunnable kind 5) reports as the load's error.
package svg

import android.graphics.Picture
import java.io.InputStream

class SvgImage private constructor() {
    fun renderToPicture(): Picture = Picture()

    companion object {
        @JvmStatic
        fun fromInputStream(stream: InputStream): SvgImage = throw UnsupportedOperationException("SVG images are not supported")
    }
}

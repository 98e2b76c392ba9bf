// Stand-in for coil-compose's image painter (not in the build): its load state and the two private steps that
// app.dispatch5.TaggedDispatcher (its Target role) calls under compiled names: e turns a drawable into a
// painter (bitmaps only), f sets the state. It holds the request and loader it was given (coil-base's, which the build
// has), its content scale, and sizes images at their original size, as it never draws.
package coil.compose

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import coil.size.SizeResolver

class AsyncImagePainter {
    sealed class State {
        class Loading(val painter: Painter?) : State()

        class Success(val painter: Painter?, val result: SuccessResult) : State()

        class Error(val painter: Painter?, val result: ErrorResult) : State()
    }

    var state: State? = null
        private set

    lateinit var request: ImageRequest
    lateinit var imageLoader: ImageLoader
    var contentScale: ContentScale = ContentScale.Fit

    fun sizeResolver(): SizeResolver = SizeResolver(Size.ORIGINAL)

    fun e(drawable: Drawable): Painter? = (drawable as? BitmapDrawable)?.bitmap?.let { BitmapPainter(it.asImageBitmap()) }

    fun f(state: State) {
        this.state = state
    }
}

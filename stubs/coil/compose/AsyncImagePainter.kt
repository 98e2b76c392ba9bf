// Stand-in for coil-compose's image painter (not in the build): its load state and the two private steps that
// P5's app.dispatch5.TaggedDispatcher (its Target role) calls under compiled names: e turns a drawable into a
// painter (bitmaps only), f sets the state.
package coil.compose

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

class AsyncImagePainter {
    sealed class State {
        class Loading(val painter: Painter?) : State()
    }

    var state: State? = null
        private set

    fun e(drawable: Drawable): Painter? = (drawable as? BitmapDrawable)?.bitmap?.let { BitmapPainter(it.asImageBitmap()) }

    fun f(state: State) {
        this.state = state
    }
}

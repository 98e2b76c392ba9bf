package app.ui3

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.util3.MainThread

class WatermarkView(context: Context) : View(context) {

    init {
        with(context) {
            // Keeps the watermark from taking touches or focus away from the views beneath it.
            isClickable = false
            isFocusable = false
        }
    }

    fun setWatermark(drawable: Drawable?) {
        // The drawable update is posted to the main thread, so setWatermark can be called from any
        // thread.
        // (kind 6 of the merged app.melvibex.UiTask: the drawable becomes the view's background)
        MainThread.run { background = drawable }
    }
}

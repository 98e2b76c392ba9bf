/*
 * An image view for tab icons that only draws what AppCompatImageView draws, and is created with
 * all three constructor arguments.
 */
package app.tabbar

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TabIconView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

    }

}

package app.effects

import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.view.KeyEvent
import android.view.View
import android.view.ViewOutlineProvider
import app.ui.ViewStyles
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Single parametrized outline provider.
 *
 * mode 0, 1 — rounded rect @ radius 14dp
 * other     — circular clip around a CircleImageView
 */
class RoundOutlineProvider(private val target: KeyEvent.Callback, private val mode: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (mode) {
            // Modes 0 and 1 require target to be a CameraLiveActivity; any other target type
            // throws ClassCastException here.
            0, 1 -> outline.setRoundRect(0, 0, view.width, view.height, ViewStyles.dpToPx(14f, target as CameraLiveActivity).toFloat())
            else -> {
                // Any other mode requires a CircleImageView target; its border rect (the centred
                // square inside its padding, as CircleImageView lays it out) is rounded outward so
                // the clip never cuts inside the image.
                val image = target as CircleImageView
                val width = image.width - image.paddingLeft - image.paddingRight
                val height = image.height - image.paddingTop - image.paddingBottom
                val side = minOf(width, height).toFloat()
                val left = image.paddingLeft + (width - side) / 2f
                val top = image.paddingTop + (height - side) / 2f
                val r = Rect()
                RectF(left, top, left + side, top + side).roundOut(r)
                // A corner radius of half the width turns a square rect into a circle.
                outline.setRoundRect(r, r.width() / 2f)
            }
        }
    }
}

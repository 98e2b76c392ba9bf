package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import app.drawing.AnimationConfig
import app.drawing.BannerPaints
import app.drawing.Canvas2
import com.bumptech.glide.BannerFactory
import overlay.AlertSprite

/**
 * A live frame laid over the camera's frames (APPCameraView.addOverlay): the banner of [kind], its render, drawn
 * once to a 1280x720 picture as it stands 2 s into its animation; [hidden] while it fades out before removal.
 */
class OverlayItem(val kind: AnimationConfig) : AlertSprite(draw(kind)) {
    var hidden = false

    private companion object {
        fun draw(render: AnimationConfig): Bitmap {
            val bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)
            BannerFactory.create(render).layout(Canvas2(Canvas(bitmap), 1280, 720), 2f, BannerPaints.getFrameStats())
            return bitmap
        }
    }
}

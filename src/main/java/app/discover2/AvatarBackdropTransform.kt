/*
 * Builds a blurred, darkened backdrop from an avatar. The avatar is centre-cropped to the output
 * size and shrunk to at most 64px wide, then that small copy is blurred and stretched back over a
 * pooled bitmap.
 */
package app.discover2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import imaging.EmbeddedActivity
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

/**
 * Render the avatar as its own soft backdrop: scale it to the cell, blur a
 * small copy of it, then darken it slightly.
 */
class AvatarBackdropTransform : BitmapTransformation() {

    /**
     * Every instance is equal, with one hash and one key, so Glide's caches treat any two as the
     * same transformation.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(CACHE_KEY_BYTES)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val full = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val targetW = min(64, outWidth)
        // Height keeps the aspect ratio with a floor of 4, so 200×300 output gives 64×96; the Long
        // product avoids Int overflow.
        val targetH = max(4, (targetW.toLong() * outHeight / outWidth).toInt())
        // The copy yields a mutable ARGB_8888 bitmap that setPixels can write.
        val small = Bitmap.createScaledBitmap(full, targetW, targetH, true)
            .copy(Bitmap.Config.ARGB_8888, true)!!
        val w = small.width
        val h = small.height
        val px = IntArray(w * h)
        small.getPixels(px, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        // Each round runs blurPass from px into tmp and back again, so the result always ends in
        // px.
        repeat(3) {
            EmbeddedActivity.blurPass(px, tmp, w, h, true)
            EmbeddedActivity.blurPass(tmp, px, w, h, false)
        }
        small.setPixels(px, 0, w, 0, 0, w, h)

        val out = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // Upscaling the small blurred bitmap with filtering softens it further.
        canvas.drawBitmap(
            small,
            null,
            Rect(0, 0, outWidth, outHeight),
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        canvas.drawColor(0x2E000000) // ~18% black to calm it down
        small.recycle()
        return out
    }

    override fun equals(other: Any?): Boolean = other is AvatarBackdropTransform

    override fun hashCode() = -465844708

    private companion object {
        val CACHE_KEY_BYTES: ByteArray =
            "com.dalnetix.lily.live.discover.AvatarBackdrop.v2".toByteArray(Charsets.UTF_8)
    }
}

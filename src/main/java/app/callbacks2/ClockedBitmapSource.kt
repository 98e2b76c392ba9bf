/*
 * Shows a fixed bitmap only while the clock's time lies inside its range, and returns fully
 * transparent settings at all other times. The first frame seen anchors the clock.
 */
package app.callbacks2

import android.graphics.Bitmap
import androidx.media3.common.OverlaySettings
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.StaticOverlaySettings
import playback.ExponentialProbabilistic

class ClockedBitmapSource(
    val bitmap: Bitmap,
    val shown: StaticOverlaySettings,
    val range: SourceRange,
    val clock: ExponentialProbabilistic
) : BitmapOverlay() {
    val hidden: StaticOverlaySettings = StaticOverlaySettings.Builder()
        .setAlphaScale(0f)
        .build()

    override fun getBitmap(presentationTimeUs: Long): Bitmap {
        return bitmap
    }

    override fun getOverlaySettings(presentationTimeUs: Long): OverlaySettings {
        // The first presentation time anchors the clock
        if (clock.anchorUs == Long.MIN_VALUE) {
            clock.anchorUs = presentationTimeUs
        }
        // Integer division to ms happens before scaling: anchor 1,000,000, frame 3,000,000, speed
        // 2, baseMs 500 gives 2000 × 2 + 500 = 4500.
        val timeMs = clock.baseMs + ((presentationTimeUs - clock.anchorUs) / 1000L * clock.speed).toLong()
        return if (range.isActive(timeMs)) {
            shown
        } else {
            hidden
        }
    }
}

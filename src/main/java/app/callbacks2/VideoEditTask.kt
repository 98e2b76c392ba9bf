/*
 * Runs deferred editor work on the video edit activity, with one branch per action code. The main
 * branch rebuilds the logo overlay: it sizes the bitmap against the preview rectangle and turns
 * the stored offset fractions into pixel margins. When the logo tool is active, it also adds an
 * orange border, a close button wired to the clear-logo click action, a three-second auto-hide,
 * and a drag touch listener, which share state through Ref holders. Other branches restart the
 * player from zero, rebuild it and clear the pending seek, pass the preview rectangle to the blur
 * overlay, or stop an active voice recording.
 */
package app.callbacks2

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import e60.MathUtils as MathUtilsClamp
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import kotlin.jvm.internal.Ref
import java.lang.Math as MathUtils

/**
 * Each instance performs one fixed action when run; actions 1 and 4 do the same thing, and any
 * action above 4 stops voice recording.
 */
class VideoEditTask(
    val activity: VideoEditSimpleActivity,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                with(activity) {
                    val container = mBinding.overlay
                    // Old overlay views are removed first so repeated runs do not stack; the
                    // container is emptied and made visible even when there is no bitmap and the
                    // branch returns early.
                    container.removeAllViews()
                    container.visibility = View.VISIBLE
                    container.clipChildren = false
                    container.clipToPadding = false

                    val previewRect = getPreviewRect()
                    val bmp = logoBitmap ?: return
                    val bw = bmp.width
                    val bh = bmp.height

                    // Display size: a fraction of the smaller preview side, at least 40dp
                    val scaleSlider = logoScale
                    val previewSmaller = minOf(previewRect.width(), previewRect.height())
                    // Example: a 1080 by 608 preview with logoScale 0.25 gives 152, unless dp(40)
                    // is larger; a 400 by 200 bitmap then scales by 0.38 to 152 by 76, and maxOf
                    // with 1 and coerceAtLeast(1) keep zero sizes from dividing by zero or
                    // collapsing.
                    var baseDp = (previewSmaller * scaleSlider).toInt()
                    val minDp = dp(40)
                    if (baseDp < minDp) baseDp = minDp
                    val imgScale = baseDp.toFloat() / maxOf(bw, bh, 1)
                    val imgPxW = MathUtils.round(bw * imgScale).coerceAtLeast(1)
                    val imgPxH = MathUtils.round(bh * imgScale).coerceAtLeast(1)

                    // Decorations and dragging are added only when the current tool is logo;
                    // otherwise the image is placed without them.
                    val isSelected = currentTool == "logo"
                    val btnDp = dp(24)

                    // Container for the overlay
                    val overlay = android.widget.FrameLayout(this).apply {
                        clipChildren = false
                        clipToPadding = false
                    }

                    // Image view fills the container
                    val img = android.widget.ImageView(this).apply {
                        scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
                        setImageBitmap(bmp)
                    }
                    overlay.addView(img, android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT
                    ))

                    // Compute position in pixels from offset fractions
                    val tx = logoOffsetX
                    val ty = logoOffsetY
                    // The offset fractions run from -1 to 1 around the preview centre, and the
                    // allowed range shrinks as the image fills more of the preview, never going
                    // below 0.
                    val maxOffX = (1f - imgPxW / previewRect.width()).coerceAtLeast(0f)
                    val maxOffY = (1f - imgPxH / previewRect.height()).coerceAtLeast(0f)
                    // Example: an x offset of 0.5 with a clamp bound of at least 0.5, a width of
                    // 1080 and a left of 0 gives a centre of 810; y is negated, so a positive
                    // offset moves the logo up.
                    val cx = (MathUtilsClamp.clamp(tx, -maxOffX, maxOffX) + 1f) / 2f * previewRect.width() + previewRect.left
                    val cy = (-MathUtilsClamp.clamp(ty, -maxOffY, maxOffY) + 1f) / 2f * previewRect.height() + previewRect.top
                    // cx and cy are the image centre, so half the size is subtracted to get the
                    // top-left margins.
                    val imgLeft = cx - imgPxW / 2f
                    val imgTop = cy - imgPxH / 2f

                    // Position container at the computed location
                    val frameParams = android.widget.FrameLayout.LayoutParams(imgPxW, imgPxH).apply {
                        leftMargin = MathUtils.round(imgLeft)
                        topMargin = MathUtils.round(imgTop)
                    }
                    container.addView(overlay, frameParams)

                    if (isSelected) {
                        // Orange border around the image
                        val strokeWidth = dp(2)
                        val stroke = android.graphics.drawable.GradientDrawable().apply {
                            setStroke(strokeWidth, Color.parseColor("#FF6600"))
                            setColor(Color.TRANSPARENT)
                        }
                        img.background = stroke

                        // Delete button at top-right corner of the image
                        val closeBtn = TextView(this).apply {
                            text = "\u2715"
                            setTextColor(Color.WHITE)
                            textSize = 12f
                            gravity = Gravity.CENTER
                            background = android.graphics.drawable.GradientDrawable().apply {
                                shape = android.graphics.drawable.GradientDrawable.OVAL
                                setColor(Color.parseColor("#DD000000"))
                            }
                            // Reuses click action 3, which clears the logo fields and rebuilds the
                            // panel.
                            setOnClickListener { VideoEditClickHandler(this@with, 3)(it) }
                        }
                        val closeParams = android.widget.FrameLayout.LayoutParams(btnDp, btnDp).apply {
                            gravity = Gravity.TOP or Gravity.END
                        }
                        overlay.addView(closeBtn, closeParams)
                        // Position the button at top-right corner, overlapping the border slightly
                        closeBtn.translationX = (btnDp / 3).toFloat()
                        closeBtn.translationY = -(btnDp / 3).toFloat()

                        // The flag is shared with the runnable, the holder and the touch listener;
                        // the border and button are hidden only if the flag is still true when the
                        // delay ends.
                        val autoHide = Ref.BooleanRef()
                        autoHide.element = true
                        val autoHideRunnable = Runnable {
                            if (autoHide.element) {
                                img.background = null
                                closeBtn.visibility = View.GONE
                            }
                        }
                        val holder = CardHolder2(autoHide, img, stroke, closeBtn, overlay, autoHideRunnable)

                        // Fires 3000 ms after this run unless the flag has been cleared by then.
                        overlay.postDelayed(autoHideRunnable, 3000L)

                        // The Ref holders let the touch listener keep mutable drag offsets and
                        // starting margins between touch events.
                        val dragDx = Ref.FloatRef()
                        val dragDy = Ref.FloatRef()
                        val origLeft = Ref.IntRef()
                        val origTop = Ref.IntRef()

                        // Touch handler for dragging the overlay
                        img.setOnTouchListener(BottomActionsController(
                            holder, overlay, dragDx, dragDy, autoHide,
                            origLeft, origTop, this, previewRect
                        ))
                    }
                }
            }
            1 -> {
                with(activity) {
                    // Starts from position 0 and plays immediately.
                    preparePlayer(0L, playWhenReady = true)
                }
            }
            2 -> {
                with(activity) {
                    rebuildPlayer()
                    // The pending seek field is cleared after the rebuild that this task
                    // performed.
                    pendingSeekTask = null
                }
            }
            3 -> {
                with(activity) {
                    // Does nothing when no blur overlay view exists.
                    blurOverlayView?.setVideoRect(getPreviewRect())
                }
            }
            4 -> {
                with(activity) {
                    preparePlayer(0L, playWhenReady = true)
                }
            }
            else -> {
                with(activity) {
                    // Stops only if the recorder reports it is recording, so running this when
                    // idle has no effect.
                    if (getVoiceRecorder().isRecording()) finishVoiceRecording(stop = true)
                }
            }
        }
    }
}

package app.live.ui2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.streams.api.devices.APPCameraView
import logging.AppLog
import overlay.AlertSprite
import kotlin.collections.ArrayDeque

/**
 * Alert banner renderer.
 *
 * This class is responsible for rendering alerts onto the camera stream
 * as an overlay. Alerts are drawn onto a bitmap and assigned to the camera
 * view as a scaled and positioned sprite.
 *
 * It also manages the alert queue.
 */
internal class AlertBannerRenderer(
    private val cameraView: APPCameraView,
    private val resources: Resources,
    private val isLandscape: () -> Boolean
) {
	/**
	 * Created lazily on the first render and added to the camera view once; later renders only
	 * swap its bitmap.
	 */
	private var alertSprite: AlertSprite? = null
	private val handler = Handler(Looper.getMainLooper())
	private val alertQueue = ArrayDeque<StreamAlert>()
	private var currentAlert: StreamAlert? = null // Displayed alert
	private var startTime: Long = 0
	private var headline: String = ""
	private val seenAlerts = mutableSetOf<String>()

	/**
	 * Draws the alert card onto a new bitmap and shows it through the overlay sprite.
	 */
	private fun renderAlert(alert: StreamAlert, timing: Frame) {
		val shown = timing.shown
		val remaining = timing.remaining

		// Word-wrapped text layouts; their heights size the card below.
		val nameLayout = TextOverlayRenderer.buildStaticLayout(
			alert.userName,
			TextOverlayRenderer.titleTextPaint,
			820f,
			1
		)
		val headlineLayout = TextOverlayRenderer.buildStaticLayout(
			headline,
			TextOverlayRenderer.subtitleTextPaint,
			820f,
			2
		)

		// Amount bubble, only when the alert has an amount
		val amountLayout = alert.amount?.let {
			TextOverlayRenderer.buildStaticLayout(
				it,
				TextOverlayRenderer.smallTextPaint,
				780f,
				1
			)
		}

		// Quoted message, only when the alert has one
		val messageLayout = alert.message?.let {
			TextOverlayRenderer.buildStaticLayout(
				"“$it”",
				TextOverlayRenderer.noticeTextPaint,
				780f,
				2
			)
		}

		// Set content height depending on alert height
		var contentH = 64f + 14f +
				nameLayout.height + 6f +
				headlineLayout.height
		if (amountLayout != null)  contentH += 18f + amountLayout.height + 20f
		if (messageLayout != null) contentH += 18f + messageLayout.height + 24f
		contentH += 40f + 8f + 64f

		val w = 900
		// The extra 6 pixels leave room below the card's bottom edge at contentH.
		val h = (contentH + 6f).toInt()
		val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

		// Draw only while the alert is visible
		if (shown > 0f) {
			val canvas = Canvas(bitmap)

			// Apply alert animation
			canvas.scale(
				0.40f + easeOutBack(shown.coerceIn(0f, 1f)) * 0.60f,
				0.40f + easeOutBack(shown.coerceIn(0f, 1f)) * 0.60f,
				w / 2f, 64f
			)

			// Example: shown 0.5 gives alpha 127, which every paint below reuses.
			val a = (255 * shown.coerceIn(0f, 1f)).toInt()

			val cy = 64f
			val card = RectF(3f, cy, w.toFloat() - 3f, contentH)
			// The paints are shared objects, so shader, colour and alpha are reset on each render;
			// alpha is set after the shader so it still applies.
			TextOverlayRenderer.plainPaint.shader = LinearGradient(
				0f,
				card.top,
				0f,
				card.bottom,
				0xEB140A23.toInt(),
				0xD6140A23.toInt(),
				Shader.TileMode.CLAMP
			)
			TextOverlayRenderer.plainPaint.alpha = a
			canvas.drawRoundRect(card, 36f, 36f, TextOverlayRenderer.plainPaint)
			TextOverlayRenderer.strokePaint.color = alert.accentColor
			TextOverlayRenderer.strokePaint.alpha = a
			canvas.drawRoundRect(card, 36f, 36f, TextOverlayRenderer.strokePaint)

			// Remain timer
			canvas.save()
			val path = Path()
			path.addRoundRect(card, 36f, 36f, Path.Direction.CW)
			canvas.clipPath(path)
			TextOverlayRenderer.unusedPaint.color = alert.accentColor
			TextOverlayRenderer.unusedPaint.alpha = a
			// The bar width shrinks with remaining, clamped to 0..1, along the bottom 8 pixels of
			// the card.
			canvas.drawRect(
				card.left, card.bottom - 8f,
				card.left + card.width() * remaining.coerceIn(0f, 1f),
				card.bottom,
				TextOverlayRenderer.unusedPaint
			)
			canvas.restore()

			// Draw alert information
			var y = cy + 78f
			y = TextOverlayRenderer.drawLayoutWithAlpha(canvas, nameLayout, y, a) + 6f
			y = TextOverlayRenderer.drawLayoutWithAlpha(canvas, headlineLayout, y, a)

			if (amountLayout != null) y = TextOverlayRenderer.drawBubbleLayout(
				canvas,
				amountLayout, y + 18f, color = alert.accentColor, alpha = a, pill = true
			)

			if (messageLayout != null) y = TextOverlayRenderer.drawBubbleLayout(
				canvas,
				messageLayout, y + 18f, color = Color.WHITE, alpha = a, pill = false
			)

			// The badge is drawn last so it sits over the card's top edge at cy.
			TextOverlayRenderer.fillPaint.color = alert.accentColor
			TextOverlayRenderer.fillPaint.alpha = a
			canvas.drawCircle(w / 2f, cy, 60f, TextOverlayRenderer.fillPaint)
			TextOverlayRenderer.borderPaint.alpha = a
			canvas.drawCircle(w / 2f, cy, 60f, TextOverlayRenderer.borderPaint)
			TextOverlayRenderer.labelPaint.alpha = a
			val fm = TextOverlayRenderer.labelPaint.fontMetrics
			// Subtracting half of ascent plus descent centres the glyph vertically on cy.
			canvas.drawText(alert.kind.emoji, w / 2f, cy - (fm.ascent + fm.descent) / 2f, TextOverlayRenderer.labelPaint)
		}

		val bitmapWidth = bitmap.width
		val bitmapHeight = bitmap.height

		// Sprite scale and vertical position depend on the preview orientation
		val isLandscape = isLandscape()
		val alertScale = if (isLandscape) 0.42f else 0.86f
		// Example: portrait 900x332 gives 332/900 * 0.86 * 9/16 / 2 + 0.04 ≈ 0.129.
		val bitmapPosition = ((bitmapHeight.toFloat() / bitmapWidth.toFloat()) * alertScale * (if (isLandscape) 16f / 9f else 9f / 16f)) / 2f + 0.04f

		val alertSprite = alertSprite ?: AlertSprite(bitmap).also {
			cameraView.addOverlay(it)
			alertSprite = it
		}

		alertSprite.updateBitmap(bitmap)
		alertSprite.setScale(alertScale, -6)
		alertSprite.setAnchor(0.5f, bitmapPosition)
		// isActive is set under the sprite's lock, the same lock used to clear it in
		// showNextAlert.
		synchronized(alertSprite) { alertSprite.isActive = true }
	}

	/**
	 * Removes the current alert from the alert sprite.
	 */
	val dismissRunnable = Runnable {
		currentAlert = null
		showNextAlert()
	}

	/**
	 * Shows the next alert or clears the display if there are no alerts remaining.
	 */
	private fun showNextAlert() {
		val next = alertQueue.removeFirstOrNull()
		currentAlert = next
		// An empty queue hides the sprite instead of removing it, so it can be reused for the next
		// alert.
		if (next == null) { alertSprite?.let { synchronized(it) { it.isActive = false } }; return }
		AppLog.tree.log(next.kind, next.id)
		val count = next.count
		headline = when (next.kind) {
			StreamAlert.Kind.FOLLOW -> resources.getString(R.string.stream_alert_follow)
			// A count of 1 or no count uses the plain subscription string; months start at 2.
			StreamAlert.Kind.SUB -> if (count != null && count > 1)
				resources.getQuantityString(
					R.plurals.stream_alert_sub_months, count, count
				) else resources.getString(R.string.stream_alert_sub)
			StreamAlert.Kind.GIFT_SUB -> resources.getQuantityString(
				R.plurals.stream_alert_gift_subs, count ?: 1, count ?: 1
			)
			StreamAlert.Kind.BITS -> resources.getQuantityString(
				R.plurals.stream_alert_bits, count ?: 0, count ?: 0
			)
			StreamAlert.Kind.RAID -> resources.getQuantityString(
				R.plurals.stream_alert_raid, count ?: 0, count ?: 0
			)
			StreamAlert.Kind.SUPER_STICKER -> resources.getString(R.string.stream_alert_super_sticker)
			StreamAlert.Kind.SUPER_CHAT -> resources.getString(R.string.stream_alert_super_chat)
			StreamAlert.Kind.GIFT_MEMBERSHIP -> resources.getQuantityString(
				R.plurals.stream_alert_gift_members, count ?: 1, count ?: 1
			)

			// For members, any positive count uses the months plural.
			StreamAlert.Kind.MEMBER -> if (count != null && count > 0)
				resources.getQuantityString(
					R.plurals.stream_alert_member_months, count, count
				) else resources.getString(R.string.stream_alert_member)
		}
		startTime = SystemClock.uptimeMillis()
		// Clears any pending dismiss so that at most one is queued on the handler.
		handler.removeCallbacks(dismissRunnable)
		handler.removeCallbacks(tick)
		tick.run()
	}

	/** Queues [alert] (one already shown, by its id, is dropped); it shows at once when none is showing. */
	fun show(alert: StreamAlert) {
		if (!seenAlerts.add(alert.id)) return
		alertQueue.addLast(alert)
		if (currentAlert == null) showNextAlert()
	}

	/**
	 * One step of the current alert's card: it grows in over 400 ms, stays 5 s while its time bar runs down, fades out
	 * over 300 ms, then gives way to the next alert.
	 */
	private val tick: Runnable = object : Runnable {
		override fun run() {
			val alert = currentAlert ?: return
			val elapsed = SystemClock.uptimeMillis() - startTime
			val frame = when {
				elapsed < 400L -> Frame(elapsed / 400f, 1f, 33L)
				elapsed < 5400L -> Frame(1f, 1f - (elapsed - 400L) / 5000f, 100L)
				elapsed < 5700L -> Frame(1f - (elapsed - 5400L) / 300f, 0f, 33L)
				else -> Frame(0f, 0f, -1L)
			}
			if (frame.nextInMs < 0L) {
				handler.post(dismissRunnable)
				return
			}
			renderAlert(alert, frame)
			handler.postDelayed(this, frame.nextInMs)
		}
	}

	// Back-out easing: overshoots slightly before settling at 1
	private fun easeOutBack(t: Float): Float {
		val x = t - 1f
		return ((1f + 1.7f) * x + 1.7f) * (x * x) + 1f
	}
}

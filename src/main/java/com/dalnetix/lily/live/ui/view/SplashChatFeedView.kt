package com.dalnetix.lily.live.ui.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ProfileHeaderBinding
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * The splash screen's chat feed: three chat rows that scroll up and fade while their text steps
 * through [messages] (app/audio/SplashAnimator runs the row [animators]).
 */
open class SplashChatFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val messages: List<String> = resources.getStringArray(R.array.splash_chat_messages).toList()
    val animators = ArrayList<Animator>()
    val rows: List<ProfileHeaderBinding>

    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        rows = (0 until 3).map { index ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            val avatar = ShapeableImageView(context)
            val badge = ShapeableImageView(context)
            val text = TextView(context)
            row.addView(avatar, LayoutParams((24 * density).toInt(), (24 * density).toInt()))
            row.addView(badge, LayoutParams((12 * density).toInt(), (12 * density).toInt()))
            row.addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            ProfileHeaderBinding(row, avatar, badge, text).also { bindRow(it, index % messages.size) }
        }
    }

    /** Shows message [index] in [row]. */
    fun bindRow(row: ProfileHeaderBinding, index: Int) {
        row.titleText.text = messages[index]
    }

    /** Places a row at [progress] (0..1) of its cycle: it rises one row height, fading in and out at the ends. */
    fun applyRowAnimation(progress: Float, rowView: View) {
        rowView.translationY = (1f - progress) * rowView.height
        rowView.alpha = when {
            progress < 0.15f -> progress / 0.15f
            progress > 0.85f -> (1f - progress) / 0.15f
            else -> 1f
        }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        animators.clear()
        super.onDetachedFromWindow()
    }
}

/*
 * Shows a bottom sheet for one feature promotion, chosen by the "arg_feature_id" argument, with a
 * banner, title, body and steps text. onStart makes the sheet wrap its content and open fully
 * expanded. onViewCreated looks up the promotion and fills the views, turning token marks in the
 * steps string into an inline icon and bold runs. A missing argument or an unknown id dismisses
 * the sheet at once.
 */
package app.live.dialog2

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.reminders.PromoCatalog
import com.dalnetix.lily.live.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.reminders.FeaturePromotion
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FeatureSpotlightDialog : BottomSheetDialogFragment() {

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_feature_spotlight, container, false)

    override fun onStart() {
        super.onStart()
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // Height is set to WRAP_CONTENT so the sheet is only as tall as its content, and the
        // params are reassigned so the change takes effect.
        sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        BottomSheetBehavior.from<View>(sheet).apply {
            // With skipCollapsed, a sheet being hidden after it was expanded skips the collapsed
            // state.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no argument, or promoMap has no entry for the key, the sheet is dismissed
        // and returns early, so the views are never filled.
        val promo = arguments?.getString("arg_feature_id")
            ?.let { PromoCatalog.promoMap[it] as FeaturePromotion? }
            ?: run { dismissAllowingStateLoss(); return }

        view.findViewById<ImageView>(R.id.ivBanner)!!.setImageResource(promo.bannerRes)
        view.findViewById<TextView>(R.id.tvTitle)!!.setText(promo.titleRes)
        view.findViewById<TextView>(R.id.tvBody)!!.setText(promo.bodyRes)

        val tvSteps = view.findViewById<TextView>(R.id.tvSteps)!!
        val rawText = getString(promo.stepsRes)

        // An entryIconRes of 0 means no icon. Otherwise the drawable is mutated before tinting so
        // the tint stays on this copy. It then gets square bounds of 20dp, for example 60 pixels
        // at density 3, which an ImageSpan needs in order to draw.
        val entryDrawable = if (promo.entryIconRes != 0)
            AppCompatResources.getDrawable(requireContext(), promo.entryIconRes)
                ?.mutate()
                ?.also {
                    DrawableCompat.setTint(it, 0xFF1A1A1A.toInt())
                    val size = (20 * resources.displayMetrics.density).toInt()
                    it.setBounds(0, 0, size, size)
                }
        else null

        // "{btn}" is replaced by the entry icon, text between '*' pairs is set in bold
        val spannable = SpannableStringBuilder()
        var i = 0
        var boldStart = -1
        while (i < rawText.length) {
            when {
                // For example, "Tap {btn} then *Save*" becomes "Tap ", a space drawn as the icon,
                // " then " and a bold "Save". With no icon the token is dropped, and i skips its 5
                // characters either way.
                rawText.startsWith("{btn}", i) -> {
                    if (entryDrawable != null) {
                        val s = spannable.length
                        spannable.append(" ")
                        spannable.setSpan(ImageSpan(entryDrawable, ImageSpan.ALIGN_BOTTOM), s, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    i += 5
                }
                rawText[i] == '*' -> {
                    // A '*' is never copied to the output. The first one opens a bold run at the
                    // current output length and the next one closes it, so an unmatched last '*'
                    // leaves the text after it plain.
                    if (boldStart == -1) boldStart = spannable.length
                    else {
                        spannable.setSpan(StyleSpan(Typeface.BOLD), boldStart, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        boldStart = -1
                    }
                    i++
                }
                else -> { spannable.append(rawText[i]); i++ }
            }
        }
        tvSteps.text = spannable

        // "Got it" closes the sheet (kind 4 of the merged ui.endcard.ClickActionListener, which stays out).
        view.findViewById<Button>(R.id.btnGotIt)!!.setOnClickListener { dismissAllowingStateLoss() }
    }
}

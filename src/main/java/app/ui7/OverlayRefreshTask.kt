/*
 * Global-layout listener that dispatches on type to the owner it was built with; the owner's class
 * must match the type or the cast throws. Types 0 to 5 and the fallback forward to a member of the
 * owner. Type 6 reconciles the live overlay's chat screen after each layout pass: it hides the
 * hint, mirrors visibility, styles the cover, updates the description counter, adjusts the
 * landscape or portrait layout, and finally reports a changed layout state. Each write is guarded
 * by a comparison because setting padding, visibility or layout params requests another layout,
 * which would call back here again.
 */
package app.ui7

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnetix.lily.live.services.GameInputPanel
import com.amazon.aps.ads.util.adview.ApsAdViewBase
import com.google.android.material.imageview.ShapeableImageView
import com.monetization.ads.nativeads.CustomizableMediaView
import com.skydoves.powerspinner.PowerSpinnerView
import com.yandex.div.core.view2.AccessibilityListDelegate
import app.binding.ChatScreenBinding
import app.live.ui2.LiveOverlayLayout
import app.dashboard.SwitchCallback
import app.ui6.StringHelpers
import java.text.Format
import java.text.NumberFormat

class OverlayRefreshTask(val owner: Any, val type: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    @Suppress("UNCHECKED_CAST")
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                (owner as AndroidComposeView).z()
            }

            1 -> {
                (owner as GameInputPanel).updateLayout()
            }

            // Types 2 to 5 pass the owner to a static member of its own class.
            2 -> {
                ApsAdViewBase.b(owner as ApsAdViewBase)
            }

            3 -> {
                AccessibilityListDelegate.a(owner as AccessibilityListDelegate)
            }

            4 -> {
                com.vungle.ads.internal.ui.view.d_2.a(owner as com.vungle.ads.internal.ui.view.d_2)
            }

            5 -> {
                CustomizableMediaView.b(owner as CustomizableMediaView)
            }

            6 -> {
                val overlay = owner as LiveOverlayLayout
                val binding: ChatScreenBinding = overlay.binding
                val context: Context = overlay.context
                if ((binding.hintLayout.container as ConstraintLayout).getVisibility() == View.VISIBLE) {
                    (binding.hintLayout.container as ConstraintLayout).setVisibility(View.GONE)
                }
                // Each mirror copies its source's visibility, except mirrors tagged cl_label_off,
                // which keep their own.
                for ((source, mirror) in overlay.viewPairs.value as List<Pair<View, View>>) {
                    if (mirror.getTag() != "cl_label_off") {
                        val visibility = source.getVisibility()
                        if (mirror.getVisibility() != visibility) {
                            mirror.setVisibility(visibility)
                        }
                    }
                }

                val ivCover: ShapeableImageView = binding.ivCover
                val root: View = binding.root
                val tvChangeCover: View = binding.tvChangeCover
                val coverBottomBar: View = binding.coverBottomBar
                val ivCloseCover: View = binding.ivCloseCover
                // The cover counts as present when its close button is visible; the steps below
                // key off that flag.
                val hasCover = ivCloseCover.getVisibility() == View.VISIBLE
                val scaleType = if (hasCover) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.CENTER
                if (ivCover.getScaleType() != scaleType) {
                    ivCover.setScaleType(scaleType)
                }
                // Without a cover the image is padded above the bottom bar; for example a 100 px
                // bar at density 2 gives 100 + 8 = 108 px.
                val bottomPadding = if (hasCover) 0 else coverBottomBar.getHeight() + (4 * context.resources.displayMetrics.density).toInt()
                // setPadding also zeroes left, top and right, so a non-zero left padding forces a
                // reset too.
                if (ivCover.getPaddingLeft() != 0 || ivCover.getPaddingBottom() != bottomPadding) {
                    ivCover.setPadding(0, 0, 0, bottomPadding)
                }
                // The bar is hidden through alpha, so it still takes up its space.
                val barAlpha = if (hasCover) 0.0f else 1.0f
                if (coverBottomBar.getAlpha() != barAlpha) {
                    coverBottomBar.setAlpha(barAlpha)
                }
                val showChangeCover = hasCover && ivCover.getVisibility() == View.VISIBLE
                if ((tvChangeCover.getVisibility() == View.VISIBLE) != showChangeCover) {
                    tvChangeCover.setVisibility(if (showChangeCover) View.VISIBLE else View.GONE)
                }

                val tvDescription: AppCompatTextView = binding.tvDescription
                val tvDescCounter: TextView = binding.tvDescCounter
                val text: CharSequence? = tvDescription.getText()
                val length = text?.length ?: 0
                // In landscape the counter appears from 4500 characters, since either test passes
                // from then on; in portrait it appears for any non-empty text. In both cases the
                // description must be visible.
                val showCounter = (if (overlay.isLandscape()) length >= 5000 || length >= 4500 else length > 0) &&
                    tvDescription.getVisibility() == View.VISIBLE
                if ((tvDescCounter.getVisibility() == View.VISIBLE) != showCounter) {
                    tvDescCounter.setVisibility(if (showCounter) View.VISIBLE else View.GONE)
                }
                if (overlay.isLandscape()) {
                    // Landscape leaves room for the counter at the end: at density 3 that is 186
                    // px with the counter and 30 px without.
                    val endPadding = ((if (showCounter) 62 else 10) * context.resources.displayMetrics.density).toInt()
                    if (tvDescription.getPaddingEnd() != endPadding) {
                        tvDescription.setPaddingRelative(tvDescription.getPaddingStart(), tvDescription.getPaddingTop(), endPadding, tvDescription.getPaddingBottom())
                    }
                }
                if (showCounter) {
                    // 0: below the warning threshold, 1: near the limit, 2: at the limit
                    val level = if (length >= 5000) 2 else if (length >= 4500) 1 else 0
                    // Levels 1 and 2 each have their own color, and level 0 uses a third; for
                    // example 4700 characters gives level 1.
                    tvDescCounter.setTextColor(if (level != 1) (if (level != 2) -6643542 else -44462) else -30147)
                    val integerInstance: Format = NumberFormat.getIntegerInstance()
                    // Both counts use the default locale's integer format, for instance 4,700 /
                    // 5,000 in an English locale.
                    val counterText = StringHelpers.concat(integerInstance.format(length), " / ", integerInstance.format(5000))
                    if (tvDescCounter.getText().toString() != counterText) {
                        tvDescCounter.setText(counterText)
                    }
                }

                // The labeled block lets the portrait branch stop early without skipping the
                // layout-state check at the end.
                run adjustLayout@{
                    if (overlay.isLandscape()) {
                        val scrollView: View = binding.filterBar.scrollView as HorizontalScrollView
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            scrollView.setVisibility(View.GONE)
                        }
                        for (spinner: PowerSpinnerView in listOf(binding.spinnerStart, binding.spinnerEnd)) {
                            // Index 0 of the relative drawables is the start drawable, and only
                            // that one is removed.
                            val drawables = spinner.getCompoundDrawablesRelative()
                            if (drawables[0] != null) {
                                spinner.setCompoundDrawablesRelative(null, drawables[1], drawables[2], drawables[3])
                            }
                        }
                        val width = root.getWidth()
                        // Width is zero before the first measure, so panel sizing waits for a
                        // later pass.
                        if (width != 0) {
                            val density = context.resources.displayMetrics.density
                            // Panels take 40% of the root width, clamped to 318..380 dp; at
                            // density 2 a 1000 px root gives 400, which is clamped up to 636 px.
                            val panelWidth = (width * 0.4f).toInt().coerceIn((318 * density).toInt(), (380 * density).toInt())
                            for (panel: View in listOf(binding.startPanel, binding.endPanel)) {
                                val layoutParams = panel.getLayoutParams()
                                if (layoutParams.width != panelWidth) {
                                    layoutParams.width = panelWidth
                                    panel.setLayoutParams(layoutParams)
                                }
                            }
                        }
                        overlay.updateLandscapeLayout()
                    } else {
                        val cameraView: View = binding.cameraView
                        // Both heights must be measured before anything is positioned.
                        if (cameraView.getHeight() != 0 && root.getHeight() != 0) {
                            val params = cameraView.getLayoutParams() as? androidx.constraintlayout.widget.d_2
                            if (params != null) {
                                val topInset = overlay.insets.top
                                // After the camera's params change, the block returns, so bottom
                                // margins are computed on the next pass from the camera's new
                                // bounds.
                                if (params.F != 0.0f || params.topMargin != topInset) {
                                    params.F = 0.0f
                                    params.topMargin = topInset
                                    cameraView.setLayoutParams(params)
                                    return@adjustLayout
                                }
                            }
                            val controlsRoot: View = binding.bottomControls.root as ConstraintLayout
                            if (controlsRoot.getHeight() != 0) {
                                val spacing = (12 * context.resources.displayMetrics.density).toInt()
                                for (view in overlay.bottomAnchoredViews.value as List<View>) {
                                    // The first margin seen for each view is cached, so repeated
                                    // passes measure from the same base instead of growing on
                                    // their own result.
                                    val originalMargins = overlay.originalBottomMargins
                                    var original: Any? = originalMargins.get(view)
                                    if (original == null) {
                                        val currentParams = view.getLayoutParams() as? androidx.constraintlayout.widget.d_2
                                        original = currentParams?.bottomMargin ?: 0
                                        originalMargins.put(view, original)
                                    }
                                    // The margin is the larger of the original and the gap from
                                    // the controls' top to the camera bottom minus spacing:
                                    // original 16, controls top 1500, camera bottom 1400 and
                                    // spacing 24 give max(16, 124) = 124.
                                    val margin = Math.max((original as Number).toInt(), controlsRoot.getTop() - (cameraView.getBottom() - spacing))
                                    val viewParams = view.getLayoutParams() as? androidx.constraintlayout.widget.d_2
                                    // Views without these params, or already at the margin, are
                                    // left alone.
                                    if (viewParams == null || viewParams.bottomMargin == margin) {
                                        continue
                                    }
                                    viewParams.bottomMargin = margin
                                    view.setLayoutParams(viewParams)
                                }
                            }
                        }
                    }
                }
                // The change hook fires only when the computed state differs from lastLayoutState.
                if (overlay.computeLayoutState() != overlay.lastLayoutState) {
                    overlay.onLayoutStateChanged()
                }
            }

            else -> {
                (owner as SwitchCallback).invoke()
            }
        }
    }
}

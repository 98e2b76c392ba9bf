/*
 * Lays out and refreshes a form for stream details in two modes: a centred dialog with
 * side-by-side columns, or a bottom sheet with stacked columns. The constructor wires click and
 * text listeners, styles the input fields and sets pill weights. applyLayoutMode switches
 * orientations and column params and moves the category and settings blocks between columns.
 * computeLayoutParams measures the root to size the hosting window. Mutable fields such as
 * isSearchMode, title, accountName, titleLimit and bottomInset are read by updateHeader,
 * updateTitleCount, updatePanelPadding and computeLayoutParams, so they must be set before those
 * calls.
 */
package com.dalnetix.lily.live.services

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClickTarget
import app.category.CategoryTagsController
import app.dispatch.OpenChangedListener
import app.dispatch.SwitchableFunction0
import app.dispatch3.EventDispatcher
import app.effects.ActionClickListener
import app.effects.ActionClickListener2
import app.layout.OverlayRefreshTask
import app.views.Logger2
import com.dalnetix.lily.live.R
import kotlin.jvm.functions.Function0

class GameInputPanel(val binding: ClickTarget) {
    companion object {
        init {
            Color.parseColor("#80FFFFFF")
        }

        // Moves the view into target at index; a negative index appends it at the end.
        @JvmStatic
        fun reparentView(view: View, target: LinearLayout, index: Int) {
            // Returns early if the view is already in target and either an append was requested or
            // it already sits at index. Otherwise it is detached first, because addView rejects a
            // view that still has a parent.
            val parent = view.parent as? ViewGroup
            if (parent == target && (index < 0 || target.indexOfChild(view) == index)) {
                return
            }
            parent?.removeView(view)
            // The index is clamped to childCount after the removal. For example, with target
            // holding [A, B, C], moving A to index 2 removes it to leave [B, C] with a count of 2,
            // so A is appended, giving [B, C, A].
            val safeIndex = when {
                index < 0 -> target.childCount
                index > target.childCount -> target.childCount
                else -> index
            }
            target.addView(view, safeIndex)
        }
    }

    var isDialogMode = false
    /**
     * Read by updateHeader and computeLayoutParams; search mode shows the category panel instead
     * of the form.
     */
    var isSearchMode = false
    var categoryController: SwitchableFunction0? = null
    /**
     * Added to the category panel's bottom padding by updatePanelPadding.
     */
    var bottomInset = 0
    /**
     * Zero or below disables the title counter in updateTitleCount.
     */
    var titleLimit = 0
    var title: String = ""
    var accountName: CharSequence? = null
    var subtitleRes: Int = R.string.game_input_search_sub

    val context: Context
        get() = binding.root.context

    init {
        val rootView: View = binding.root
        val viewCompatDelegate = binding.youtubeMeta
        val searchViewObject = binding.twitchMeta

        // Each pill row opens through a listener built with its own summary label.
        listOf(
            binding.pillResolution to binding.spResolution,
            binding.pillPrivacy to binding.spPrivacy,
            binding.pillAudio to binding.spAudioSource,
        ).forEach { (row, summary) ->
            row.setOnClickListener(SpinnerClickListener(summary, 0))
        }

        binding.btnFormClose.setOnClickListener(ActionClickListener(10, this, binding))

        // All three inputs share one field background. The YouTube field's own background is then
        // cleared so that only its container draws the frame.
        searchViewObject.layoutCategoryInput.setBackground(
            h3.a.b(
                context,
                R.drawable.bg_game_input_field,
            ),
        )
        searchViewObject.edtCategorySearch.setBackground(
            h3.a.b(
                context,
                R.drawable.bg_game_input_field,
            ),
        )
        viewCompatDelegate.container.setBackground(
            h3.a.b(
                context,
                R.drawable.bg_game_input_field,
            ),
        )
        viewCompatDelegate.field.setBackground(null)
        binding.edtTitle.addTextChangedListener(
            TextChangeWatcher(this),
        )

        // Weights apply only when a pill's params are LinearLayout.LayoutParams; any other params
        // are skipped silently.
        listOf(
            binding.pillResolution to 0.7f,
            binding.pillPrivacy to 1.15f,
            binding.pillAudio to 1.3f,
            binding.pillLiveQuality to 0.7f,
        ).forEach { (view, weight) ->
            val params = view.layoutParams as? LinearLayout.LayoutParams
            params?.weight = weight
        }
        val summaryLabels = listOf(binding.spResolution, binding.spPrivacy, binding.spAudioSource)
        // The current text size is converted from pixels to sp and floored at 11. For example, 42
        // px at scaledDensity 3 gives 14, while a 9 sp label becomes 11. That value and 10 are
        // passed to setAutoSizeRange.
        summaryLabels.forEach { textView ->
            val baselineSp =
                (
                    textView.textSize / textView.resources.displayMetrics.scaledDensity
                    ).toInt()
            val minSp = 11
            val minsp = if (baselineSp < minSp) minSp else baselineSp
            // Multi-line mode is turned off but capped at one line, so overflow ends in an
            // ellipsis.
            textView.isSingleLine = false
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            Logger2.setAutoSizeRange(textView, 10, minsp)
        }

        s3.n0_2.u(
            rootView,
            EventDispatcher(
                this,
                19,
            ),
        )
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            OverlayRefreshTask(
                this,
                1,
            ),
        )
        // The caption state is set once here; later cover or close-button changes need another
        // call.
        updateCoverCaption()
    }

    fun dpToPx(dp: Int): Int {
        // The result is truncated toward zero. For example, 8 dp at density 2.625 gives 21.0 → 21,
        // and 12 dp at 1.5 gives 18.
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    fun applyLayoutMode(dialogMode: Boolean) {
        isDialogMode = dialogMode

        val rootView: View = binding.root
        val titleInput: TextView = binding.edtDescription
        val settingsLabel: TextView = binding.tvSettingsLabel
        val categoryTrigger: View = binding.twitchMeta.root

        rootView.setBackgroundResource(
            if (dialogMode) {
                R.drawable.bg_game_input_dialog
            } else {
                R.drawable.bg_game_input_sheet
            },
        )

        binding.formColumns.orientation =
            if (dialogMode) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

        // New params are built on every call, so any margins set elsewhere on the two columns are
        // replaced.
        val leftParams = createPanelParams(isDialogMode = dialogMode, leftColumn = true)
        val rightParams = createPanelParams(isDialogMode = dialogMode, leftColumn = false)
        binding.colMain.layoutParams = leftParams
        binding.colSide.layoutParams = rightParams

        // Visibilities are read at call time, so if the meta sections are shown or hidden later,
        // this method must run again to move the blocks.
        val categoryTagsVisible = categoryTrigger.visibility == View.VISIBLE
        val categoryVisible = categoryTagsVisible ||
            binding.youtubeMeta.root.visibility == View.VISIBLE
        // In dialog mode with the category tags visible, the category trigger goes to the top of
        // colSide (index 0). In every other case it is appended to colMain.
        val categoryDialogOwner = if (dialogMode && categoryTagsVisible) {
            binding.colSide
        } else {
            binding.colMain
        }
        val categoryDialogIndex = if (dialogMode && categoryTagsVisible) 0 else -1
        reparentView(categoryTrigger, categoryDialogOwner, categoryDialogIndex)

        // The settings block is always appended. It goes to colMain in dialog mode when either
        // meta section is visible, and to colSide otherwise, so the two blocks end up in opposite
        // columns.
        val privacyDialogOwner = if (dialogMode && categoryVisible) {
            binding.colMain
        } else {
            binding.colSide
        }
        reparentView(binding.layoutStreamSettings, privacyDialogOwner, -1)

        settingsLabel.visibility = if (dialogMode) View.GONE else View.VISIBLE
        val titleCounterParams = binding.layoutTitleBlock.layoutParams as? ViewGroup.MarginLayoutParams
        titleCounterParams?.topMargin = dpToPx(if (dialogMode) 12 else 6)

        titleInput.minHeight = dpToPx(if (dialogMode) 44 else 60)
        titleInput.maxLines = if (dialogMode) 2 else 3
        listOf(binding.tvTitle, settingsLabel).forEach { view ->
            ((view.layoutParams) as? ViewGroup.MarginLayoutParams)?.topMargin =
                dpToPx(if (dialogMode) 8 else 12)
        }

        binding.layoutCategoryPanel.orientation =
            if (dialogMode) {
                LinearLayout.HORIZONTAL
            } else {
                LinearLayout.VERTICAL
            }
        // In dialog mode, input and results sit side by side with zero widths and weights 1 and
        // 1.2, so results get about 55% of the row. In sheet mode, results take height 0 with
        // weight 1 to fill the leftover vertical space.
        binding.categoryPanelInput.layoutParams = LinearLayout.LayoutParams(
            if (dialogMode) 0 else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (dialogMode) 1f else 0f,
        ).apply {
            if (dialogMode) {
                marginEnd = dpToPx(14)
            }
        }
        binding.categoryPanelResults.layoutParams = LinearLayout.LayoutParams(
            if (dialogMode) 0 else ViewGroup.LayoutParams.MATCH_PARENT,
            if (dialogMode) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                0
            },
            if (dialogMode) 1.2f else 1f,
        ).apply {
            if (!dialogMode) {
                topMargin = dpToPx(6)
            }
        }

        // Bottom padding is reapplied last so the current bottomInset holds after the layout
        // change.
        updatePanelPadding()
    }

    fun updatePanelPadding() {
        // Only the bottom edge changes. For example, bottomInset 63 at density 2 gives 63 + 16 =
        // 79 px.
        val bottomPadding = bottomInset + dpToPx(8)
        binding.layoutCategoryPanel.setPadding(
            binding.layoutCategoryPanel.paddingLeft,
            binding.layoutCategoryPanel.paddingTop,
            binding.layoutCategoryPanel.paddingRight,
            bottomPadding,
        )
    }

    /**
     * Moves the controller's search field, section title and results list out of the controller's
     * own layout and into this panel's input and results containers. It also stores the subtitle
     * used by updateHeader in search mode.
     */
    fun bindCategoryPanel(controller: CategoryTagsController, subtitleResId: Int) {
        subtitleRes = subtitleResId
        categoryController = SwitchableFunction0(controller, 7)

        val targetBody = binding.categoryPanelInput
        val targetPanel = binding.categoryPanelResults
        controller.onVisibilityChanged = OpenChangedListener(this, 16)

        val controllerBinding = controller.binding
        // The controller's own search row is hidden because its field is shown here instead.
        controllerBinding.layoutCategorySearch.visibility = View.GONE
        val search = controllerBinding.edtCategorySearch as EditText
        val title = controllerBinding.tvCategorySection as TextView
        val recycler = controllerBinding.rvCategoryResults as RecyclerView

        // Each child is detached from its current parent before addView, which would otherwise
        // reject it.
        listOf<View>(search, title, recycler).forEach { child ->
            (child.parent as? ViewGroup)?.removeView(child)
        }

        targetBody.addView(
            search,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        targetPanel.addView(
            title,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        // The list gets height 0 with weight 1 so it fills the space below the section title.
        targetPanel.addView(
            recycler,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ),
        )
        recycler.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }

    fun createPanelParams(isDialogMode: Boolean, leftColumn: Boolean): LinearLayout.LayoutParams {
        // In dialog mode, both columns split the width equally, and the left one gets a 16 dp end
        // margin as the gap. In sheet mode, each column spans the full width.
        return if (isDialogMode) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                if (leftColumn) {
                    marginEnd = dpToPx(16)
                }
            }
        } else {
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    fun updateHeader() {
        val titleView = binding.tvFormTitle
        val doneView = binding.btnFormClose
        val subtitleView = binding.tvFormAccount
        // Search mode shows fixed search strings and the stored subtitle resource. Otherwise the
        // header shows the stored title and account name, and the button becomes a close glyph.
        if (isSearchMode) {
            titleView.setText(R.string.game_input_search_title)
            subtitleView.setText(subtitleRes)
            subtitleView.visibility = View.VISIBLE
            doneView.setText(R.string.game_input_search_done)
            doneView.contentDescription =
                context.getString(R.string.game_input_search_done)
        } else {
            titleView.setText(title)
            subtitleView.setText(accountName)
            // A null accountName hides the subtitle line instead of leaving it empty.
            subtitleView.visibility = if (accountName == null) View.GONE else View.VISIBLE
            doneView.setText("✕")
            doneView.contentDescription =
                context.getString(R.string.game_input_close)
        }
    }

    fun updateTitleCount() {
        // With no positive limit, the counter is left as it was.
        if (titleLimit <= 0) {
            return
        }
        val titleInput = binding.edtTitle
        val countView = binding.tvTitleCount
        // A null text counts as 0. Reaching the limit already counts as over: with limit 100, a
        // length of 100 uses the over-limit colour.
        val length = titleInput.text?.length ?: 0
        countView.text = context.getString(
            R.string.game_input_title_count,
            length,
            titleLimit,
        )
        countView.setTextColor(
            if (length >= titleLimit) {
                h3.b_2.a(context, R.color.game_input_over_limit)
            } else {
                h3.b_2.a(context, R.color.game_input_ink_3)
            },
        )
    }

    fun bindQualityPill(label: String?, onClick: Function0<Unit>?) {
        // A null label hides the pill, and a null onClick passes null to setOnClickListener.
        binding.pillLiveQuality.visibility = if (label == null) View.GONE else View.VISIBLE
        binding.tvLiveQuality.setText(label)
        binding.pillLiveQuality.setOnClickListener(onClick?.let { ActionClickListener2(it, 2) })
    }

    fun setFormVisible(visible: Boolean) {
        // true shows the category panel and hides the scrolling form and footer; false does the
        // reverse. The header and its divider are shown in both cases.
        binding.scrollForm.visibility = if (visible) View.GONE else View.VISIBLE
        binding.layoutCategoryPanel.visibility = if (visible) View.VISIBLE else View.GONE
        binding.layoutFormFooter.visibility = if (visible) View.GONE else View.VISIBLE
        binding.layoutFormHeader.visibility = View.VISIBLE
        binding.dividerFormHeader.visibility = View.VISIBLE
    }

    fun updateCoverCaption() {
        val cover = binding.ivCover
        val caption = binding.tvCoverCaption
        // The caption shows only while the cover is visible and the close-cover button is not. Its
        // visibility is written only when it actually changes.
        val shouldShow = cover.visibility == View.VISIBLE && binding.ivCloseCover.visibility != View.VISIBLE
        if ((caption.visibility == View.VISIBLE) != shouldShow) {
            caption.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }

        val drawable = cover.drawable
        // The cover image is wrapped with a 12 dp bottom inset. The InsetDrawable check keeps
        // repeated calls from nesting insets around the same image.
        if (shouldShow && drawable != null && drawable !is InsetDrawable) {
            cover.setImageDrawable(
                InsetDrawable(
                    drawable,
                    0,
                    0,
                    0,
                    dpToPx(12),
                ),
            )
        }
    }

    fun updatePrivacyPill() {
        // The pill mirrors the label: both INVISIBLE and GONE on spPrivacy hide the pill entirely.
        binding.pillPrivacy.visibility =
            if (binding.spPrivacy.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun computeLayoutParams(screenWidth: Int, screenHeight: Int): WindowLayout {
        // In dialog mode, the width is 86% of the screen capped at 760 dp. For example, a 2400 px
        // screen at density 2.625 gives min(2064, 1995) = 1995.
        val width = if (isDialogMode) {
            minOf((screenWidth * 0.86f).toInt(), dpToPx(760))
        } else {
            screenWidth
        }
        // The dialog may use the full height minus 24 dp, while the sheet is limited to 88% of the
        // screen height.
        val maxHeight = if (isDialogMode) {
            screenHeight - dpToPx(24)
        } else {
            (screenHeight * 0.88f).toInt()
        }
        // In search mode, the form is shown only for measuring and the category panel is restored
        // right after, so the window height follows the form's content.
        if (isSearchMode) {
            setFormVisible(false)
        }
        // The exact width and unspecified height make measuredHeight the content's natural height
        // at that width.
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        if (isSearchMode) {
            setFormVisible(true)
        }
        val measuredHeight = binding.root.measuredHeight
        // The height is clamped to maxHeight, then raised to at least 240 dp. At density 2, a
        // measured 300 becomes 480. This floor wins even when maxHeight is smaller.
        val targetHeight = minOf(
            measuredHeight,
            maxHeight,
        ).let { candidate ->
            val minimum = dpToPx(240)
            if (candidate < minimum) minimum else candidate
        }
        // The sheet reports MATCH_PARENT rather than the screenWidth value it computed.
        return WindowLayout(
            width = if (isDialogMode) {
                width
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            },
            height = targetHeight,
            gravity = if (isDialogMode) {
                Gravity.CENTER
            } else {
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            },
        )
    }
}

/*
 * Edits the list of quick-reply presets as a page in the dashboard navigation. The page works on a
 * local copy, presets, taken from the host when the page is built. Adding from the input field and
 * the per-row buttons only change that copy, and refreshList redraws the rows from it each time.
 * Save writes the copy back with setQuickReplies and pops the page. Cancel never writes it back,
 * so its edits are lost. The list is capped at six entries, and the input field is disabled once
 * that cap is reached.
 */
package app.dashboard

import ads.DelegateCallback as EditorActionHandler
import app.discover3.ActionInvoker
import app.discover3.ClickDispatcher
import android.text.InputFilter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveBannerListener

class PresetPanel(nav: LiveBannerListener) : Panel(nav) {
    val presetList: LinearLayout
    val input: EditText
    val root: LinearLayout
    @JvmField
    var presets: MutableList<String> = nav.host.quickReplies().toMutableList()

    init {
        val kit = nav.factory
        val col = kit.createPaddedColumn(8)
        presetList = col
        val inputView = EditText(kit.context)
        val layout = kit.createPaddedColumn(10)
        layout.addView(kit.createHeader(nav.getString(R.string.dash_qr_title), ServiceActionFunction(nav, 14), ServiceActionFunction(nav, 15), kit.createTextView(12.0f, -5134664).apply {
            text = nav.getString(R.string.dash_qr_reset)
            setPadding(kit.dpToPx(8), kit.dpToPx(8), kit.dpToPx(8), kit.dpToPx(8))
            isClickable = true
            setOnClickListener(ClickDispatcher(this@PresetPanel, 4))
        }), DashViewFactory.fullWidthParams())
        layout.addView(kit.createTextView(12.0f, -5134664, maxLines = 2).apply {
            // The 6 in the hint matches the cap that refreshList and addPreset enforce.
            text = nav.getString(R.string.dash_qr_hint, 6)
        })
        val scroll = ScrollView(kit.context)
        scroll.isVerticalScrollBarEnabled = false
        val scrollContent = kit.createPaddedColumn(8)
        scrollContent.addView(col, DashViewFactory.fullWidthParams())
        inputView.hint = nav.getString(R.string.dash_qr_add)
        inputView.setHintTextColor(-8555898)
        inputView.setTextColor(-790795)
        inputView.textSize = 13.0f
        inputView.setBackground(null)
        inputView.setSingleLine()
        // Caps each typed preset at 80 characters, before any trimming.
        inputView.filters = arrayOf(InputFilter.LengthFilter(80))
        inputView.imeOptions = 268435462
        inputView.setOnEditorActionListener(EditorActionHandler(this, 5))
        // Focus changes are passed on to the navigation stack, so it learns when the keyboard
        // field gains or loses focus.
        inputView.setOnFocusChangeListener { _, hasFocus -> nav.stack.onFocusChanged(hasFocus) }
        input = inputView
        val row = kit.createHorizontalRow(8)
        row.setPadding(kit.dpToPx(10), kit.dpToPx(4), kit.dpToPx(4), kit.dpToPx(4))
        row.background = kit.createRoundedDrawable(-14541784, 12, -12897470, 1)
        row.addView(kit.createIcon(R.drawable.ic_dash_add, -8555898, 18))
        row.addView(inputView, kit.weightedParams())
        row.addView(kit.createTouchIcon(R.drawable.ic_dash_check, nav.getString(R.string.dash_done), false, -38400, ActionInvoker(this, 3) as () -> Unit))
        scrollContent.addView(row, DashViewFactory.fullWidthParams())
        scroll.addView(scrollContent)
        layout.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f))
        layout.addView(kit.createHorizontalRow(8).apply {
            addView(kit.createButton(nav.getString(R.string.dash_cancel), ButtonStyle.SECONDARY, 0, ServiceActionFunction(nav, 16)), kit.weightedParams())
            // Save stores the current local list, then leaves the page.
            addView(kit.createButton(nav.getString(R.string.dash_save), ButtonStyle.PRIMARY, 0, {
                nav.host.setQuickReplies(presets)
                nav.popPage()
            }), kit.weightedParams())
        }, DashViewFactory.fullWidthParams())
        root = layout
        // Runs last because refreshList reads input, which is only assigned above.
        refreshList()
    }

    override val view get() = root

    /**
     * Returning true tells the navigation that this page handles the back press itself.
     */
    override fun consumesBack() = true

    override fun onHide() {
        // Dropping focus here makes the focus listener report false when the page goes away.
        input.clearFocus()
    }

    /**
     * Rebuilds every row from presets. It has to be called after each change to the list, because
     * the rows hold their own index.
     */
    fun refreshList() {
        presetList.removeAllViews()
        presets.forEachIndexed { index, name ->
            val kit = nav.factory
            val layout = kit.createHorizontalRow(8)
            layout.setPadding(kit.dpToPx(10), kit.dpToPx(4), kit.dpToPx(2), kit.dpToPx(4))
            layout.background = kit.createRoundedDrawable(-14541784, 12)
            layout.setMinimumHeight(kit.dpToPx(44))
            layout.addView(kit.createLabelView(true, -790795, 12.5f, 2).apply {
                text = name
            }, kit.weightedParams())
            // The first row has no move-up button, since there is nothing above it.
            if (index > 0) {
                layout.addView(kit.createIconButton(R.drawable.ic_dash_drag, nav.getString(R.string.dash_move_up), ListMoveAction(this, index, 0)))
            }
            layout.addView(kit.createIconButton(R.drawable.ic_dash_close, nav.getString(R.string.dash_ov_delete), ListMoveAction(this, index, 1)))
            presetList.addView(layout, DashViewFactory.fullWidthParams())
        }
        // Once six presets exist, the field stops taking input. For example, with 5 presets it is
        // enabled, and with 6 it is disabled.
        input.isEnabled = presets.size < 6
    }

    fun addPreset() {
        val name = input.text?.toString()?.trim().orEmpty()
        // Blank or whitespace-only input returns early and leaves the field's text as it is.
        if (name.isEmpty()) {
            return
        }
        // Trims every entry, drops empties and duplicates (keeping the first), and keeps at most
        // six. For example, ["Hi","Thanks"] plus "Hi" stays ["Hi","Thanks"], but the field is
        // still cleared.
        val next = (presets + name).map { it.trim() }.filter { it.isNotEmpty() }.distinct().take(6)
        presets = next.toMutableList()
        input.setText("")
        refreshList()
    }
}

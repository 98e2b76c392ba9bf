/*
 * Chat section of the dashboard. init builds the whole view tree once from nav.factory, and
 * refresh(DashData) is then called repeatedly to update the viewer pill, the alert box, the chat
 * list, the quick-reply chips and the input row. The costly rebuilds are gated by cached keys
 * (mode, lastStreamId, lastChatSummary, lastTagsText), so a refresh with unchanged data leaves
 * those views alone.
 */
package app.dashboard

import app.discover2.SwitchClickListener
import app.discover3.ActionInvoker
import app.live.dialog2.LiveActionDispatcher
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import app.async.ChatLongClickListener
import app.proxy.LongClickHandler
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.services.LiveBannerListener

internal class DashboardPanel(nav: LiveBannerListener) : Panel(nav) {
	override fun consumesBack() = true

	override val view: View
	private val watchingCount: TextView
	private val alertBox: LinearLayout
	private val alertTitle: TextView
	val thanksView: TextView
	private val filterRow: LinearLayout
	private val chatHint: TextView
	private val chatList: LinearLayout
	private val chatEmpty: TextView
	private val chatScroll: ScrollView
	private val tagRow: LinearLayout
	private val tagScroll: HorizontalScrollView
	val chatInput: EditText
	private val chatInputRow: LinearLayout
	private var mode: ChatMode? = null
	private var live = false
	/**
	 * Key of the last rendered chat in the form "count|user+message". It is empty before the first
	 * render.
	 */
	private var lastChatSummary = ""
	/**
	 * Id of the alert last rendered. The alert text, the thanks visibility and its click listener
	 * are rebuilt only when this changes.
	 */
	private var lastStreamId: String? = null
	/**
	 * Quick replies last rendered, joined by newlines. The chip row is rebuilt only when this
	 * differs.
	 */
	private var lastTagsText = ""

	init {
		val kit = nav.factory
		watchingCount = kit.createPill()
		alertBox = kit.createHorizontalRow(5).apply {
			setPadding(kit.dpToPx(8), kit.dpToPx(6), kit.dpToPx(6), kit.dpToPx(6))
			background = kit.createRoundedDrawable(654273024, 10)
			visibility = View.GONE
		}
		alertTitle = kit.createTextView(12f, -13917)
		thanksView = kit.createTextView(11f, -1).apply {
			background = kit.createRipple(kit.createRoundedDrawable(-38400, 99), 99)
			setPadding(kit.dpToPx(10), kit.dpToPx(5), kit.dpToPx(10), kit.dpToPx(5))
			text = nav.getString(R.string.dash_thank)
			isClickable = true
		}
		filterRow = kit.createHorizontalRow(6)
		chatHint = kit.createTextView(11f, -8555898, maxLines = 2).apply {
			text = nav.getString(R.string.dash_chat_window_hint)
			setPadding(kit.dpToPx(2), 0, kit.dpToPx(2), 0)
			visibility = View.GONE
		}
		val filters = kit.createPaddedColumn(5)
		val filterHeader = kit.createHorizontalRow(8)
		filterHeader.addView(kit.createSectionLabel(nav.getString(R.string.dash_chat_on_screen)).apply {
			setPadding(kit.dpToPx(2), 0, 0, 0)
		})
		filterHeader.addView(filterRow)
		filters.addView(filterHeader, DashViewFactory.fullWidthParams())
		filters.addView(chatHint, DashViewFactory.fullWidthParams())
		chatList = kit.createPaddedColumn(9)
		chatEmpty = kit.createTextView(12.5f, -8555898, maxLines = 3).apply {
			text = nav.getString(R.string.dash_chat_empty)
		}
		chatScroll = ScrollView(kit.context).apply {
			isVerticalScrollBarEnabled = false
			isVerticalFadingEdgeEnabled = true
			setFadingEdgeLength(kit.dpToPx(18))
		}
		chatScroll.addView(kit.createPaddedColumn().apply {
			addView(chatList, DashViewFactory.fullWidthParams())
			addView(chatEmpty)
		})
		tagRow = kit.createHorizontalRow(5)
		tagScroll = HorizontalScrollView(kit.context).apply {
			isHorizontalScrollBarEnabled = false
			isHorizontalFadingEdgeEnabled = true
			setFadingEdgeLength(kit.dpToPx(24))
			addView(tagRow)
		}
		// The input is created here and handed to createChatInput, which builds the row around it.
		chatInput = EditText(kit.context)
		chatInputRow = DashboardUi.createChatInput(kit, nav, chatInput, LiveActionDispatcher(
				this, 9) as (String) -> Unit)
		alertBox.addView(kit.createIcon(R.drawable.ic_dash_favorite, -38400, 15))
		alertBox.addView(alertTitle, kit.weightedParams())
		alertBox.addView(thanksView)
		view = kit.createPaddedColumn(10).apply {
			addView(kit.createHeader(nav.getString(R.string.dash_chat), ServiceActionFunction(nav, 0), ServiceActionFunction(nav, 1), watchingCount), DashViewFactory.fullWidthParams())
			addView(filters, DashViewFactory.fullWidthParams())
			addView(alertBox, DashViewFactory.fullWidthParams())
			// Height 0 with weight 1 lets the chat scroll take all vertical space left between the
			// header parts and the input rows.
			addView(chatScroll, android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
			addView(tagScroll, DashViewFactory.fullWidthParams())
			addView(chatInputRow, DashViewFactory.fullWidthParams())
		}
	}

	/**
	 * Drops focus from the input when the panel is hidden.
	 */
	override fun onHide() {
		chatInput.clearFocus()
	}

	override fun refresh(data: DashData) {
		val canInteract = data.canInteract
		live = data.isLive
		setMode(data.chatMode)
		val viewers = data.viewers
		// A negative viewer count hides the pill, but its text is still updated.
		watchingCount.isVisible = viewers >= 0
		val kit = nav.factory
		watchingCount.text = nav.getString(R.string.dash_watching, viewers)
		val alert: StreamAlert? = data.alert
		alertBox.isVisible = alert != null
		if (alert != null && alert.id != lastStreamId) {
			lastStreamId = alert.id
			alertTitle.text = DashboardUi.buildAlertText(nav, alert)
			// Because this sits inside the id check, canInteract is only re-read for the thanks
			// view when a new alert id arrives.
			thanksView.isVisible = canInteract
			thanksView.setOnClickListener(SwitchClickListener(7, this, alert))
		}
		// At most the 60 newest messages are kept.
		val messages = data.chatMessages.takeLast(60)
		val size = messages.size
		val last: LiveChatModel? = messages.lastOrNull()
		val lastText = if (last != null) (last.userName ?: "") + (last.message ?: "") else ""
		// For example, 60 messages ending with user "u" saying "hi" give "60|uhi". A change is
		// detected only when the count or the last sender+text differ.
		val summary = "$size|$lastText"
		if (summary != lastChatSummary) {
			lastChatSummary = summary
			// Measured before the rows are replaced. False means the list was already scrolled to
			// the bottom.
			val canScrollDown = chatScroll.canScrollVertically(1)
			chatList.removeAllViews()
			for (model in messages) {
				val row = DashboardUi.createAvatarRow(kit, model.userName, model.message, 6)
				row.setPadding(kit.dpToPx(4), kit.dpToPx(3), kit.dpToPx(4), kit.dpToPx(3))
				row.background = kit.createRipple(kit.createRoundedDrawable(0, 10), 10)
				row.isLongClickable = true
				row.setOnLongClickListener(ChatLongClickListener(3, this, model))
				row.setOnClickListener(SwitchClickListener(8, this, model))
				chatList.addView(row, DashViewFactory.fullWidthParams())
			}
			// Follow new messages unless the user has scrolled up
			if (!canScrollDown || lastChatSummary.isEmpty()) {
				// Posted so that the scroll runs after the new rows have been laid out.
				chatScroll.post { chatScroll.fullScroll(View.FOCUS_DOWN) }
			}
		}
		chatEmpty.isVisible = messages.isEmpty()
		// The input row and the reply chips appear only when the stream is live and interaction is
		// allowed.
		val showInput = live && canInteract
		chatInputRow.isVisible = showInput
		tagScroll.isVisible = showInput
		if (showInput) {
			val presets: Iterable<String> = nav.host.quickReplies()
			val tagsText = presets.joinToString("\n")
			if (tagsText != lastTagsText) {
				lastTagsText = tagsText
				tagRow.removeAllViews()
				for (preset in presets) {
					val chip = kit.createChip(preset, false) { nav.services.sendMessage(preset) }
					chip.setOnLongClickListener(LongClickHandler(this, 4))
					tagRow.addView(chip)
				}
				// The edit chip is always appended after the preset chips.
				tagRow.addView(DashViewFactory.createIconChip(kit, R.drawable.ic_dash_edit, nav.getString(R.string.dash_qr_edit), ActionInvoker(this, 2) as () -> Unit, 12))
			}
		}
	}

	/**
	 * Returns early for the current mode. Otherwise it rebuilds one chip per ChatMode entry and
	 * marks the chosen one selected. Tapping a chip stores its key under "chat_on_screen" and then
	 * calls applyChatMode.
	 */
	private fun setMode(value: ChatMode) {
		if (value == mode) return
		mode = value
		filterRow.removeAllViews()
		for (candidate in ChatMode.entries) {
			val kit = nav.factory
			filterRow.addView(kit.createChip(DashboardUi.chatModeLabel(nav, candidate), candidate ==
				value) {
				nav.host.settingsStore().prefs.edit().putString("chat_on_screen", candidate.key).apply()
				nav.host.applyChatMode()
			})
		}
		chatHint.isVisible = value == ChatMode.WINDOW
	}
}

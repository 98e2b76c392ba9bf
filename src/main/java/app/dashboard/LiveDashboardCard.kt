/*
 * Builds and keeps up to date the live dashboard panel: a header with account, timer, health dot,
 * bitrate and viewer count, a health-issue row, a scene strip with an action button, a chat card,
 * a tool tile grid, and end/go-live buttons. Every view is created once as a property, then one of
 * two layout builders arranges them, chosen by screen orientation when the panel is constructed.
 * Between onShow and onHide a listener on nav.services calls refresh with a freshly built state.
 * refresh changes the existing views in place and keeps small caches (chat key, preset key, pin
 * list, alert id, strip action) so child views are rebuilt only when their input changed.
 */
package app.dashboard

import app.discover2.SwitchClickListener
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveBannerListener
import com.bumptech.glide.Glide
import app.proxy.LongClickHandler
import java.util.Locale

/**
 * Property initializers and the two init blocks run top to bottom, so a view must be declared
 * before any initializer that adds it to a parent or reads it.
 */
internal class LiveDashboardCard(nav: LiveBannerListener) : Panel(nav) {
    private val kit = nav.factory
    /**
     * refresh uses its secondaryText and primaryText as caches of the last account name and avatar
     * URL, so the initial and the image are only reset on change.
     */
    private val avatarView = AvatarBadgeView(kit.context, kit)

    // 用户名：13sp。
    private val initialText = kit.createTextView(13f, 0xFFF3EEF5.toInt())

    // LIVE 徽标：红底白字小胶囊。
    val liveBadge = kit.createTextView(9.5f, android.graphics.Color.WHITE).apply {
        text = context.getString(R.string.dash_live)
        letterSpacing = 0.06f
        background = kit.createRoundedDrawable(0xFFE5293B.toInt(), 5, 0, 1)
        setPadding(kit.dpToPx(5), kit.dpToPx(2), kit.dpToPx(5), kit.dpToPx(2))
    }

    // 计时：12sp，等宽数字。
    private val elapsedText = kit.createTextView(12f, 0xFFF3EEF5.toInt()).apply {
        fontFeatureSettings = "tnum"
    }

    // 数据状态点：绿色=OK，橙色=WARN，红色=BAD。
    val statusDot = createDot(0xFF2EBD6B.toInt(), 7)

    // 码率（如 "4.5 Mbps"），异常时随健康状态着色。
    private val bitrateText = kit.createTextView(11.5f, 0xFFB1A6B8.toInt()).apply {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
        fontFeatureSettings = "tnum"
    }

    // 观众数：眼睛图标 + 数字，放在 header 右侧。
    private val viewerCountText = kit.createPill().apply {
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // users of the same resource.
        val eyeIcon = kit.context.getDrawable(R.drawable.ic_dash_visibility)?.mutate()?.apply {
            setTint(0xFFB1A6B8.toInt())
            setBounds(0, 0, kit.dpToPx(13), kit.dpToPx(13))
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(eyeIcon, null, null, null)
    }

    // 健康异常行：默认隐藏，有 issue 时才出现；WARN 橙色、BAD 红色。
    private val signalIcon = kit.createIcon(R.drawable.ic_dash_signal, 0xFFFF9A3D.toInt(), 18)
    private val qualityLabel = kit.createLabelView(true, 0xFFFFD2A3.toInt(), 12f, 2)
    /**
     * Shown only while live with an issue; refresh restyles the background, icon and text for WARN
     * or BAD each time an issue is present.
     */
    private val healthRow = kit.createHorizontalRow(8).apply {
        setPadding(kit.dpToPx(10), kit.dpToPx(8), kit.dpToPx(8), kit.dpToPx(8))
        addView(signalIcon)
        addView(qualityLabel, kit.weightedParams())
        addView(kit.createIcon(R.drawable.ic_dash_chevron, 0xFFFF9A3D.toInt(), 18))
        isClickable = true
        setOnClickListener(ServiceClickListener(nav, 0))
        visibility = View.GONE
    }

    // 场景条：第一行小字"你的观众现在看到"，第二行是当前场景，右侧是动作按钮。
    @JvmField val previewImage = ImageView(kit.context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = kit.createRoundedDrawable(0xFF000000.toInt(), 8)
        clipToOutline = true
    }
    private val sceneLabel = kit.createTextView(10.5f, 0xFF7D7286.toInt())
    private val stripText = kit.createLabelView(true, 0xFFF3EEF5.toInt(), 12.5f, 3)
    /**
     * Its click listener is attached in refresh, and replaced only when the strip action changes.
     */
    private val actionButton = kit.createLabelView(true, 0xFFF3EEF5.toInt(), 11.5f, 2).apply {
        gravity = Gravity.CENTER
        setPadding(kit.dpToPx(10), kit.dpToPx(8), kit.dpToPx(10), kit.dpToPx(8))
        minWidth = kit.dpToPx(72)
        isClickable = true
    }

    // 预览缩略图：点击弹出大图；右下角放"展开"图标提示可点击。
    private val previewCard = FrameLayout(kit.context).apply {
        addView(previewImage, FrameLayout.LayoutParams(kit.dpToPx(64), kit.dpToPx(40)))
        val expandIcon = kit.createIcon(R.drawable.ic_dash_expand, android.graphics.Color.WHITE, 12).apply {
            background = kit.createRoundedDrawable(0xB3000000.toInt(), 99)
            setPadding(kit.dpToPx(2), kit.dpToPx(2), kit.dpToPx(2), kit.dpToPx(2))
        }
        addView(expandIcon, FrameLayout.LayoutParams(kit.dpToPx(16), kit.dpToPx(16), Gravity.BOTTOM or Gravity.END).apply {
            setMargins(0, 0, kit.dpToPx(3), kit.dpToPx(3))
        })
        visibility = View.GONE
        contentDescription = nav.getString(R.string.dash_preview_title)
        setOnClickListener(DrawableClickListener(this@LiveDashboardCard, 0))
    }
    /**
     * Hidden by refresh whenever the stream is not live.
     */
    private val stripLayout = kit.createHorizontalRow(10).apply {
        setPadding(kit.dpToPx(8), kit.dpToPx(8), kit.dpToPx(8), kit.dpToPx(8))
        addView(previewCard)
        val textColumn = kit.createPaddedColumn(2).apply {
            addView(sceneLabel)
            addView(stripText)
            // Without a preview image the scene text opens nothing.
            setOnClickListener(DrawableClickListener(this@LiveDashboardCard, 1))
        }
        addView(textColumn, kit.weightedParams())
        addView(actionButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    // 聊天区：未读计数胶囊 + 最近聊天预览 + 输入。
    private val unreadBadge = kit.createPill(10f, android.graphics.Color.WHITE, 0xFFFF6A00.toInt())
    // 平台事件行：图标 + 文案 + 感谢按钮。
    private val alertRow = kit.createHorizontalRow(5).apply {
        setPadding(kit.dpToPx(7), kit.dpToPx(4), kit.dpToPx(4), kit.dpToPx(4))
        background = kit.createRoundedDrawable(0x26FF6A00, 8)
        visibility = View.GONE
    }
    private val alertText = kit.createTextView(11.5f, 0xFFFFC9A3.toInt())
    /**
     * Public; its listener and visibility are set once per new alert id, from canInteract at that
     * moment.
     */
    val thanksButton = kit.createTextView(10.5f, android.graphics.Color.WHITE).apply {
        background = kit.createRipple(kit.createRoundedDrawable(0xFFFF6A00.toInt(), 99), 99)
        setPadding(kit.dpToPx(9), kit.dpToPx(4), kit.dpToPx(9), kit.dpToPx(4))
        text = nav.getString(R.string.dash_thank)
        isClickable = true
    }
    // 最近两条聊天。
    private val chatList = kit.createPaddedColumn(5)
    private val chatEmptyText = kit.createTextView(12f, 0xFF7D7286.toInt()).apply {
        text = nav.getString(R.string.dash_chat_empty)
    }
    // 预设短语横向排列，外层可横向滑动。
    private val linkContainer = kit.createHorizontalRow(5)
    /**
     * Wraps linkContainer so preset chips can exceed the card width and scroll sideways.
     */
    private val linkScroll = HorizontalScrollView(kit.context).apply {
        isHorizontalScrollBarEnabled = false
        // fade-out 提示可以横向滑
        isHorizontalFadingEdgeEnabled = true
        setFadingEdgeLength(kit.dpToPx(24))
        addView(linkContainer)
    }
    /**
     * Shared by the composer, by each preset chip, which appends its text here, and by onHide,
     * which clears its focus.
     */
    private val chatInput = EditText(kit.context)
    /**
     * The composer hands the entered text to nav.services.sendMessage.
     */
    private val chatComposer = DashboardUi.createChatInput(kit, nav, chatInput) { nav.services.sendMessage(it) }

    // 工具磁贴网格，按 columnCount 分列。
    private val rowsByViewer = linkedMapOf<ChatActionRequest, DashTile>()
    private val viewerList = kit.createPaddedColumn()
    // 记住上次绘制的列表，未变化时不重建控件。
    private var lastViewers: List<ChatActionRequest> = emptyList()

    // 底部：结束直播 / 开始直播，按直播状态二选一显示。
    private val endLiveButton = kit.createButton(nav.getString(R.string.dash_end_live), ButtonStyle.DANGER, 0) { nav.endLive() }
    private val goLiveButton = kit.createButton(nav.getString(R.string.dash_go_live), ButtonStyle.PRIMARY, 0) { nav.goLive() }
    /**
     * An identity-only object, so onHide removes exactly the listener onShow added.
     */
    private val listenerKey = Any()
    /**
     * Alert text and the thanks button are reset only when an alert with a different id arrives; a
     * repeated id leaves them as they are.
     */
    private var lastAlertId: String? = null
    private var lastChatKey = ""  // dedup key for chatList
    private var lastLinksKey = ""
    /** 最近一次 refresh 的快照。 */
    private var lastSnapshot: DashData? = null

    /**
     * Null at first, so the first live refresh always attaches the action button listener.
     */
    private var lastAction: ActionType? = null

    /**
     * This runs in an init block rather than in alertRow's apply because alertText and
     * thanksButton are declared after alertRow and are not yet initialized when alertRow is built.
     */
    init {
        alertRow.addView(kit.createIcon(R.drawable.ic_dash_favorite, 0xFFFF6A00.toInt(), 14))
        alertRow.addView(alertText, kit.weightedParams())
        alertRow.addView(thanksButton)
    }

    // 聊天卡片：标题行 + 平台事件 + 最近聊天 + 预设短语 + 输入。
    private val chatCard = kit.createPaddedColumn(7, 10, 9).apply {
        background = kit.createRoundedDrawable(0xFF221C28.toInt(), 14, 0, 1)
        val titleRow = kit.createHorizontalRow(6).apply {
            addView(kit.createIcon(R.drawable.ic_dash_forum, 0xFFB1A6B8.toInt(), 16))
            addView(kit.createTextView(12f, 0xFFF3EEF5.toInt()).apply { text = nav.getString(R.string.dash_chat) })
            addView(unreadBadge)
            addView(View(kit.context).apply { layoutParams = LinearLayout.LayoutParams(0, 0, 1f) })
            addView(kit.createIcon(R.drawable.ic_dash_chevron, 0xFFB1A6B8.toInt(), 18))
        }
        addView(titleRow)
        addView(alertRow, kit.fullWidthParams())
        addView(chatList, kit.fullWidthParams())
        addView(chatEmptyText)
        addView(linkScroll, kit.fullWidthParams())
        addView(chatComposer, kit.fullWidthParams())
        isClickable = true
        setOnClickListener(ServiceClickListener(nav, 1))
    }

    /**
     * The identity column opens settings; the trailing icon button hides the overlay.
     */
    private val header = kit.createHorizontalRow(6).apply {
        minimumHeight = kit.dpToPx(40)
        addView(avatarView)
        // 名字行 + 状态行，整列可点。
        val identityColumn = kit.createPaddedColumn(3).apply {
            setPadding(kit.dpToPx(4), 0, 0, 0)
            addView(initialText)
            val infoRow = kit.createHorizontalRow(5).apply {
                addView(liveBadge); addView(elapsedText)
                addView(statusDot); addView(bitrateText)
            }
            addView(infoRow)
            isClickable = true
            setOnClickListener { nav.openSettings() }
        }
        addView(identityColumn, kit.weightedParams())
        addView(viewerCountText)
        addView(kit.createIconButton(R.drawable.ic_dash_close, nav.getString(R.string.dash_close), { nav.hideOverlay() }))
    }

    private val allTools = kit.createSettingRow(R.drawable.ic_dash_apps, nav.getString(R.string.dash_all_tools)) { nav.openTools() }

    // 横屏时两栏布局，工具网格 2 列；竖屏单栏可滚动，4 列。
    private val columnCount: Int
    private val rootView: ViewGroup

    /**
     * Must stay after every view property: the layout builders add header, chatCard, allTools and
     * the rest, which would not yet be initialized if this block moved above them.
     */
    init {
        val isLandscape = kit.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        columnCount = if (isLandscape) 2 else 4
        rootView = if (isLandscape) buildLandscapeLayout() else buildPortraitLayout()
    }

    /**
     * Only one builder runs per instance, and each shared view is added to just one parent, since
     * an Android View cannot have two parents.
     */
    private fun buildPortraitLayout(): ViewGroup {
        val column = kit.createPaddedColumn(10).apply {
            addView(header, kit.fullWidthParams())
            addView(healthRow, kit.fullWidthParams())
            addView(stripLayout, kit.fullWidthParams())
            addView(chatCard, kit.fullWidthParams())
            addView(viewerList, kit.fullWidthParams())
            addView(allTools, kit.fullWidthParams())
            addView(endLiveButton, kit.fullWidthParams().apply { topMargin = kit.dpToPx(4) })
            addView(goLiveButton, kit.fullWidthParams())
        }
        return ScrollView(kit.context).apply {
            isVerticalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(column)
        }
    }

    /** 横向两栏：左侧健康/场景/聊天，右侧工具与直播按钮。 */
    private fun buildLandscapeLayout(): ViewGroup {
        // The left column takes weight 1.1 and the right 1, so 1000 px of free width splits into
        // about 524 and 476 px.
        val leftColumn = kit.createPaddedColumn(8).apply {
            addView(healthRow, kit.fullWidthParams())
            addView(stripLayout, kit.fullWidthParams())
            addView(chatCard, kit.fullWidthParams())
        }
        // Each column scrolls on its own, while the header stays fixed above both.
        val leftScroll = ScrollView(kit.context).apply {
            isVerticalScrollBarEnabled = false
            addView(leftColumn)
        }
        val rightColumn = kit.createPaddedColumn(8).apply {
            addView(viewerList, kit.fullWidthParams())
            addView(allTools, kit.fullWidthParams())
            addView(endLiveButton, kit.fullWidthParams())
            addView(goLiveButton, kit.fullWidthParams())
        }
        val rightScroll = ScrollView(kit.context).apply {
            isVerticalScrollBarEnabled = false
            addView(rightColumn)
        }
        val body = kit.createHorizontalRow(10).apply {
            gravity = Gravity.TOP
            addView(leftScroll, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.1f))
            addView(rightScroll, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        return kit.createPaddedColumn(8).apply {
            addView(header, kit.fullWidthParams())
            // Height 0 with weight 1 lets the body fill whatever height the header leaves.
            addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override val view: View get() = rootView

    override fun onShow() {
        // Each notification rebuilds the full state through buildState and passes it to refresh.
        nav.services.addListener(listenerKey) { refresh(nav.services.buildState()) }
    }

    override fun onHide() {
        // Uses the same key as onShow, so later notifications no longer reach this panel.
        nav.services.removeListener(listenerKey)
        chatInput.clearFocus()
    }

    /**
     * Each section compares against cached values before touching views, so frequent refreshes
     * mostly change only visibility, text and colours.
     */
    override fun refresh(dash: DashData) {
        lastSnapshot = dash
        // ── Header ────────────────────────────────────────────────
        if (dash.accountName != avatarView.secondaryText) {
            avatarView.secondaryText = dash.accountName
            // 头像首字母（用户名首字，大写）
            val first = dash.accountName.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"
            avatarView.badgeText.text = first
        }
        // 平台头像：只有 URL 变化时才重新加载
        if (dash.avatarUrl != avatarView.primaryText) {
            avatarView.primaryText = dash.avatarUrl
            // A null or blank URL clears the image instead of starting a load.
            if (dash.avatarUrl.isNullOrBlank()) {
                avatarView.avatarImage.setImageDrawable(null)
            } else {
                // Loading uses the application context, so the request is not tied to an activity
                // lifecycle; any exception thrown while starting it is swallowed, and the old
                // image stays.
                runCatching { Glide.with(avatarView.context.applicationContext).load(dash.avatarUrl).circleCrop().into(avatarView.avatarImage) }
            }
        }
        val platformIconRes = platformIconRes(dash.platform)
        // An unknown platform maps to 0, which hides the badge and skips setImageResource.
        avatarView.badgeView.visibility = if (platformIconRes == 0) View.GONE else View.VISIBLE
        if (platformIconRes != 0) avatarView.badgeView.setImageResource(platformIconRes)
        // ── Titles & Stats ────────────────────────────────────────
        if (initialText.text.toString() != dash.accountName) initialText.text = dash.accountName
        liveBadge.visibility = if (dash.isLive) View.VISIBLE else View.GONE
        // timerMs is cut to whole seconds: 125000 gives "02:05", and 3725000 gives "1:02:05".
        elapsedText.text = if (dash.isLive) DateUtils.formatElapsedTime(dash.timerMs / 1000) else nav.getString(R.string.dash_offline)
        // 观众数：开播且数值有效（>= 0）才显示
        viewerCountText.visibility = if (dash.isLive && dash.viewers >= 0) View.VISIBLE else View.GONE
        viewerCountText.text = dash.viewers.toString()

        // header 第二行：status dot（色=健康）+ bitrate text（"4.5 Mbps · 1080p"）
        // 健康评级（3 档 + 具体 issue）
        val verdict = Verdict.evaluate(dash.network, dash.device, dash.cameraOn, dash.timerMs)
        val health = verdict.level
        val issue = verdict.issue
        val statusGreen = 0xFF2EBD6B.toInt()
        val statusOrange = 0xFFFF9A3D.toInt()
        val statusRed = 0xFFE5293B.toInt()
        val dotColor = when (health) {
            HealthStatus.OK -> statusGreen
            HealthStatus.WARN -> statusOrange
            HealthStatus.BAD -> statusRed
        }
        statusDot.background = kit.createRoundedDrawable(dotColor, 99)
        statusDot.visibility = if (dash.isLive) View.VISIBLE else View.GONE
        bitrateText.visibility = if (dash.isLive) View.VISIBLE else View.GONE
        if (dash.isLive) {
            // Negative kbps is clamped to 0. 4500 kbps gives "4.5 Mbps", or "4.5 Mbps · 1080p"
            // with a resolution; the default locale may use a comma as the decimal mark.
            val kbps = dash.network.kbps.coerceAtLeast(0)
            val resolution = dash.network.resolution
            val bitrate = "%.1f Mbps".format(Locale.getDefault(), kbps / 1000f)
            bitrateText.text = if (resolution.isNotBlank()) "$bitrate · $resolution" else bitrate
            bitrateText.setTextColor(when (health) {
                HealthStatus.OK -> 0xFFB1A6B8.toInt()
                HealthStatus.WARN -> statusOrange
                HealthStatus.BAD -> statusRed
            })
        }

        // 健康异常行：开播且有 issue 时显示。颜色区分 WARN/BAD。
        healthRow.visibility = if (dash.isLive && issue != null) View.VISIBLE else View.GONE
        // Styling is applied whenever an issue exists, even when the row is hidden because the
        // stream is offline.
        if (issue != null) {
            val bad = health == HealthStatus.BAD
            healthRow.background = kit.createRipple(kit.createRoundedDrawable(
                if (bad) 0x26E5293B else 0x29E07A00, 12,
                if (bad) 0x80E5293B.toInt() else 0x80E07A00.toInt(), 1), 12)
            signalIcon.imageTintList = ColorStateList.valueOf(if (bad) 0xFFFF6B78.toInt() else statusOrange)
            signalIcon.setImageResource(DashboardUi.healthIssueIcon(issue))
            qualityLabel.setTextColor(if (bad) 0xFFFFC1C7.toInt() else 0xFFFFD2A3.toInt())
            qualityLabel.text = DashboardUi.healthIssueText(nav, issue, dash)
        }

        // ── Stream Strip (场景提示 + 动作按钮) ────────────────────────
        stripLayout.visibility = if (dash.isLive) View.VISIBLE else View.GONE
        if (dash.isLive) {
            val sceneId = dash.scene
            val elapsed = dash.sceneElapsedMs
            val remaining = dash.waitingUntilMs
            // WAITING：有剩余时长（>= 0）时倒计时，否则显示已等待时长。
            val strip = when (sceneId) {
                Scene.GAME -> Strip(StripKind.GAME, ActionType.TAKE_BREAK, 0L)
                Scene.BREAK -> Strip(StripKind.BREAK, ActionType.BACK_TO_GAME, elapsed.coerceAtLeast(0L))
                Scene.WAITING -> if (remaining >= 0L) {
                    Strip(StripKind.WAITING_TIMED, ActionType.SHOW_GAME, remaining)
                } else {
                    Strip(StripKind.WAITING_TAP, ActionType.SHOW_GAME, elapsed.coerceAtLeast(0L))
                }
            }
            sceneLabel.text = nav.getString(R.string.dash_viewers_see)
            // 时长格式统一用 MM:SS。
            stripText.text = when (strip.kind) {
                StripKind.GAME -> nav.getString(R.string.dash_strip_game)
                StripKind.BREAK -> nav.getString(R.string.dash_strip_break, DateUtils.formatElapsedTime(strip.elapsed / 1000))
                StripKind.WAITING_TIMED -> nav.getString(R.string.dash_strip_waiting_timed, DateUtils.formatElapsedTime(strip.elapsed / 1000))
                StripKind.WAITING_TAP -> nav.getString(R.string.dash_strip_waiting_tap, DateUtils.formatElapsedTime(strip.elapsed / 1000))
            }
            actionButton.text = nav.getString(when (strip.action) {
                ActionType.TAKE_BREAK -> R.string.dash_action_break
                ActionType.BACK_TO_GAME -> R.string.dash_action_back
                ActionType.SHOW_GAME -> R.string.dash_action_show_game
            })
            // Break and waiting strips share the warning colours; only the game strip uses the
            // neutral card colours.
            if (strip.kind != StripKind.GAME) {
                // 非游戏画面共用一份警示配色。
                stripLayout.background = kit.createRoundedDrawable(0x24FFC23D, 14, 0x73FFC23D, 1)
                sceneLabel.setTextColor(0xFFD9A63A.toInt())
                stripText.setTextColor(0xFFFFE2A3.toInt())
                actionButton.background = kit.createRipple(kit.createRoundedDrawable(0xFFFFC23D.toInt(), 10), 10)
                actionButton.setTextColor(0xFF1F1A17.toInt())
            } else {
                stripLayout.background = kit.createRoundedDrawable(0xFF221C28.toInt(), 14)
                sceneLabel.setTextColor(0xFF7D7286.toInt())
                stripText.setTextColor(0xFFF3EEF5.toInt())
                actionButton.background = kit.createRipple(kit.createRoundedDrawable(0xFF2D2634.toInt(), 10, 0xFF3B3342.toInt(), 1), 10)
                actionButton.setTextColor(0xFFF3EEF5.toInt())
            }

            // 有预览图时才显示缩略图
            previewCard.visibility = if (previewImage.drawable != null) View.VISIBLE else View.GONE

            // 只在 action 变化时重挂点击回调
            if (lastAction != strip.action) {
                lastAction = strip.action
                actionButton.setOnClickListener { runStripAction(strip.action) }
            }
        }

        // ── Chat ─────────────────────────────────────────────────────
        val alert = dash.alert
        val canSend = dash.canInteract

        // 平台事件行：有事件才显示。感谢按钮只在能发聊天时出现。
        alertRow.visibility = if (alert != null) View.VISIBLE else View.GONE
        if (alert != null && alert.id != lastAlertId) {
            lastAlertId = alert.id
            alertText.text = DashboardUi.buildAlertText(nav, alert)
            thanksButton.visibility = if (canSend) View.VISIBLE else View.GONE
            thanksButton.setOnClickListener(SwitchClickListener(11, this, alert))
        }

        // 聊天气泡：只显示最新两条。
        val messages = dash.chatMessages.takeLast(2)
        // The key joins user name and text per message, so an unchanged tail skips removeAllViews
        // and the rebuild.
        val chatKey = messages.joinToString("|") { "${it.userName}#${it.message}" }
        if (chatKey != lastChatKey) {
            lastChatKey = chatKey
            chatList.removeAllViews()
            messages.forEach { msg ->
                chatList.addView(
                    DashboardUi.createAvatarRow(kit, msg.userName, msg.message, maxLines = 2),
                    kit.fullWidthParams()
                )
            }
        }
        // The empty hint shows only when there are neither messages nor an alert.
        chatEmptyText.visibility = if (messages.isEmpty() && alert == null) View.VISIBLE else View.GONE

        unreadBadge.visibility = View.GONE

        // 预设短语：用 presets key 去重，未变化时不重建。
        val chatInputVisible = dash.isLive && canSend
        chatComposer.visibility = if (chatInputVisible) View.VISIBLE else View.GONE
        linkScroll.visibility = if (chatInputVisible) View.VISIBLE else View.GONE
        if (chatInputVisible) {
            // Presets are fetched on every refresh; joining them with newlines gives the key that
            // decides whether to rebuild.
            val presets = nav.services.service.quickReplies()
            val presetsKey = presets.joinToString("\n")
            if (presetsKey != lastLinksKey) {
                lastLinksKey = presetsKey
                linkContainer.removeAllViews()
                // A tap appends the preset's text to chatInput without sending it.
                presets.forEach { href ->
                    linkContainer.addView(kit.createChip(href, false) {
                        chatInput.append(href)
                    }.apply {
                        setOnLongClickListener(LongClickHandler(this@LiveDashboardCard, 5))
                    })
                }
                // The edit button is added after the chips, as part of the same rebuild.
                linkContainer.addView(kit.createIconButton(R.drawable.ic_dash_edit, nav.getString(R.string.dash_qr_edit), { nav.openPresetEditor() }))
            }
        }

        // 工具磁贴：列表变化时重建网格
        val viewers = nav.services.getQuickPins()
        if (viewers != lastViewers) {
            lastViewers = viewers
            rowsByViewer.clear()
            viewerList.removeAllViews()
            viewers.map { v ->
                DashboardUi.createToolTile(kit, nav, v).also { tile ->
                    rowsByViewer[v] = tile
                    tile.root.setOnClickListener { nav.handleTool(v, tile.root) }
                }.root
            }.let { tiles ->
                val tileGrid = kit.createTileGrid(columnCount, ArrayList(tiles))
                viewerList.addView(tileGrid, kit.fullWidthParams())
            }
        }
        // 每次 refresh 增量刷新每个磁贴的状态
        for ((viewer, row) in rowsByViewer) DashboardUi.updateTile(nav, viewer, row, dash)

        endLiveButton.visibility = if (dash.isLive) View.VISIBLE else View.GONE
        goLiveButton.visibility = if (!dash.isLive) View.VISIBLE else View.GONE
    }

    /** The scene strip's button: a break, back to the game after one, or the game after the waiting screen. */
    private fun runStripAction(action: ActionType) {
        val live = nav.services.service
        when (action) {
            ActionType.TAKE_BREAK -> live.startBrb()
            ActionType.BACK_TO_GAME -> nav.services.stopIfIdle()
            ActionType.SHOW_GAME -> live.showGame()
        }
        nav.stack.scheduleRefresh()
    }

    /** A round dot of [color], [sizeDp] across. */
    private fun createDot(color: Int, sizeDp: Int) = View(kit.context).apply {
        background = kit.createRoundedDrawable(color, 99)
        layoutParams = LinearLayout.LayoutParams(kit.dpToPx(sizeDp), kit.dpToPx(sizeDp))
    }

    /** The badge of the live's destination on the avatar; 0 (no badge) for RTMP and recordings. */
    private fun platformIconRes(platform: String): Int = when (platform) {
        "youtube" -> R.drawable.ic_youtube_glyph
        "twitch" -> R.drawable.ic_twitch_glyph
        "facebook" -> R.drawable.ic_preset_facebook
        "kick" -> R.drawable.ic_kick_logo
        else -> 0
    }

    /**
     * A drawable that is not a BitmapDrawable gives a null bitmap, and the dialog then opens with
     * an empty image.
     */
    fun showPreview() {
        val bitmap = (previewImage.drawable as? BitmapDrawable)?.bitmap
        val view = buildPreviewDialogView(bitmap)
        nav.showBanner(view)
    }

    private fun buildPreviewDialogView(bitmap: Bitmap?): LinearLayout {
        // Evaluated once now for the initial text, and handed to AttachStateListener for later
        // updates.
        val caption: () -> CharSequence = { nav.services.buildAudioStatsText() }
        // A fresh key per dialog keeps this registration apart from listenerKey and from any
        // earlier dialog.
        val key = Any()
        // Half the screen height: on a 2400 px tall display the image is capped at 1200 px.
        val heightLimit = kit.context.resources.displayMetrics.heightPixels.times(0.5f).toInt()
        val audioLine = kit.createTextView(12.5f, 0xFFB1A6B8.toInt(), maxLines = 2).apply {
            text = caption()
        }
        val image = ImageView(kit.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            maxHeight = heightLimit
            background = kit.createRoundedDrawable(0xFF000000.toInt(), 10, 0, 1)
            clipToOutline = true
            if (bitmap != null) setImageBitmap(bitmap)
            contentDescription = nav.getString(R.string.dash_preview_title)
            // 随 attach/detach 自动注册/解绑预览刷新
            addOnAttachStateChangeListener(AttachStateListener(nav, key, this, audioLine, caption))
        }
        return kit.createPaddedColumn(10).apply {
            setPadding(kit.dpToPx(14), kit.dpToPx(14), kit.dpToPx(14), kit.dpToPx(14))
            background = kit.createRoundedDrawable(0xFF16121A.toInt(), 20, 0xFF3B3342.toInt(), 1)
            // Being clickable, the card takes taps on its empty areas itself.
            isClickable = true
            addView(kit.createHorizontalRow(8).apply {
                addView(createDot(0xFFE5293B.toInt(), 8))
                addView(kit.createTextView(15f, 0xFFF3EEF5.toInt()).apply { text = nav.getString(R.string.dash_preview_title) }, kit.weightedParams())
            }, kit.fullWidthParams())
            addView(audioLine, kit.fullWidthParams())
            addView(image, kit.fullWidthParams())
            addView(kit.createTextView(11.5f, 0xFF7D7286.toInt()).apply {
                text = nav.getString(R.string.dash_preview_hint)
            }, kit.fullWidthParams())
            // Closes through nav.hideOverlay, the same call as the header's close button.
            addView(kit.createButton(nav.getString(R.string.dash_close), ButtonStyle.SECONDARY, 0) { nav.hideOverlay() }, kit.fullWidthParams())
        }
    }
}

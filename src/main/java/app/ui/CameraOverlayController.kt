/*
 * Drives the camera-live screen's frame panel and the overlays it puts on the camera preview.
 * attach adds a full-screen dim view and a FrameSelector to the activity, wires the entry buttons,
 * then restores the last frame and watermark from preferences. show and hide toggle the panel, and
 * both end in refreshViews, which calls the registered callbacks and repaints the entry buttons. A
 * tap goes through select, which checks the premium gate and may open the editor dialog before
 * calling loadKind. loadKind builds an AnimationConfig off the main thread and swaps it into one
 * of two slots, the selected frame or the watermark, while setChannel supplies the account name
 * and avatar that buildRender merges in.
 */
package app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.billing.KickRepository
import app.discover3.ActionInvoker
import app.layout.ComponentInstance
import app.scene.SceneStorage
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import app.effects.EffectsPanelController
import app.logging.AppLogger
import app.drawing.AppFonts
import app.drawing.FrameKind
import app.drawing.AnimationConfig as FrameRender
import app.overlay.OverlayItem
import app.scene.BroadcastController
import app.session.SessionInfo
import app.share.ShareItems
import app.ui6.StringHelpers
import com.bumptech.glide.Glide
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.streams.api.devices.APPCameraView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Coordinates the camera overlay frame panel: frame selection, the watermark overlay,
 * premium gating and the account avatar used by frames.
 */
class CameraOverlayController(val activity: CameraLiveActivity) {

    /**
     * Set by attach; overlays are added and removed through it, and those steps are skipped while
     * it is null.
     */
    var cameraView: APPCameraView? = null
    /**
     * Created by attach; until then show and hide return at once.
     */
    var panel: FrameSelector? = null
    private var badge: TextView? = null
    /**
     * The one non-watermark overlay on the preview; selectedKind is read from it.
     */
    private var selectedItem: OverlayItem? = null
    /**
     * Kept apart from selectedItem so a watermark and a frame can be shown together; non-null
     * means hasWatermark() is true.
     */
    private var watermarkItem: OverlayItem? = null
    /**
     * True from the start of a watermark load until its coroutine installs the item;
     * onAvatarLoaded treats it like a shown watermark.
     */
    private var busy = false

    // This device's account avatar, used for frames whose image fields the user has not filled.
    private var avatarBitmap: Bitmap? = null

    /**
     * Passed on to the effects controller and to the FrameSelector built in attach.
     */
    private var compact = false
    private var onShown: (() -> Unit)? = null
    private var onVisibilityChanged: ((Boolean) -> Unit)? = null
    private var dimView: View? = null
    private var onSelectedChanged: ((FrameKind?) -> Unit)? = null
    private var pendingAction: ((Any?) -> Unit)? = null
    private var pendingPair: kotlin.Pair<FrameKind, Boolean>? = null
    var onStateChanged: (() -> Unit)? = null
    /**
     * openDialog will not open another editor while this one's dialog is showing.
     */
    private var dialog: DialogHost? = null

    // The editor's image slot: the picked picture goes to the slot that asked.
    private var pendingPick: ((Bitmap?) -> Unit)? = null
    /**
     * Registered when the controller is built, because activity-result launchers must be
     * registered before the activity is started.
     */
    private val imagePicker = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val done = pendingPick ?: return@registerForActivityResult
        // Cleared before the callback runs, so each request gets exactly one answer and a result
        // with no pending slot is dropped.
        pendingPick = null
        // A cancelled pick (null uri), an unreadable stream or a failed decode all reach the slot
        // as null.
        done(uri?.let { runCatching { activity.contentResolver.openInputStream(it)?.use(android.graphics.BitmapFactory::decodeStream) }.getOrNull() })
    }
    /**
     * Called from refreshViews, after onStateChanged and before onLayoutChanged.
     */
    var onRefresh: (() -> Unit)? = null

    /** Runs after each change of what is on (the last-setup banner's dismiss check, ActionInvoker kind 19). */
    var onLayoutChanged: ActionInvoker? = null

    /** True while the panel is open over the preview (the last-setup banner stays hidden meanwhile). */
    val overlayPreviewAnimationActiveFlow = MutableStateFlow(false)

    /** What is on now: the frame, the watermark, the stage's components. */
    fun snapshot(): List<String> =
        listOfNotNull(selectedKind?.key, FrameKind.WATERMARK.key.takeIf { hasWatermark() }) + controller.componentState.items.map { it.templateId }

    /** The stage kept from the last live (the effects tab's last_stage_v1); empty when none. */
    fun lastSetup(): List<ComponentInstance> = runCatching {
        // A missing key gives null and so an empty list; malformed JSON throws inside runCatching
        // and also yields an empty list.
        controller.storage.preferences.getString("last_stage_v1", null)?.let { SceneStorage(activity).layersFrom(JSONArray(it)) }
    }.getOrNull().orEmpty()

    /**
     * Lazy, so the cache is only built on first use, after the activity exists.
     */
    internal val store: LiveFrameCache by lazy { LiveFrameCache(activity) }

    /**
     * Filled by attach; refreshViews sets their backgrounds to the active or idle drawable.
     */
    private var entryButtons: List<ImageView> = emptyList()

    /**
     * Blank until setChannel runs, so sample values and account params read empty strings before
     * then.
     */
    private var channelInfo = FrameAccount("", "", "", "")

    /** Icon bitmaps by platform key. */
    private val bitmapCache = HashMap<String, Bitmap?>()

    /**
     * Source of premium state, preferences storage, the stage and the profile fields shown in
     * frames.
     */
    val controller = EffectsPanelController(activity)
    val sheetManager = BroadcastController(activity, controller).apply {
        // A finished stage is reported through the same onStateChanged callback as frame changes.
        onStageFinished = { onStateChanged?.invoke() }
    }

    // VIP purchase flow: refreshes premium state once access is granted.
    private val vipGate = KickRepository(
        activity = activity,
        isPremium = { isPremium() },
        onUnlocked = { kind ->
            updatePremium()
            if (kind != null) {
                // The unlocking tap was meant as a selection, so honor it.
                if (canSelect(kind)) select(kind)
                // Re-syncs the panel's highlight with selectedKind whether or not the tapped kind
                // could be selected.
                panel?.setSelected(selectedKind)
            }
        },
        onPremiumChanged = { updatePremium() },
    )

    // Launcher for the VIP page; its result refreshes the premium state.
    private val composeLauncher: ActivityResultLauncher<Intent> = activity
        .registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored; any return from the VIP page re-checks premium.
            updatePremium()
        }

    /**
     * Builds values in layers, each overriding the last: sample defaults, saved user values,
     * defaults again for blank required text, extra values, then account params for avatar kinds.
     * Images start from stored bitmaps, and the account avatar only fills keys still empty. For
     * example, a required title saved as "  " renders with its sample text. loadKind calls this on
     * Dispatchers.Default.
     */
    private fun buildRender(kind: FrameKind): FrameRender {
        val spec = LowerThirdPresets.presetFor(kind)
        val defaults = LowerThirdPresets.sampleValues(activity, kind, channelInfo)
        val values = LinkedHashMap(defaults)
        store.loadValues(kind)?.let { saved ->
            for ((key, value) in saved) values[key] = value
        }
        // Required text fields left blank fall back to their sample value.
        spec.fields
            .flatMap { field -> if (field is Pair) listOf(field.first, field.second) else listOf(field) }
            .filterIsInstance<Text>()
            .filter { it.required && values[it.key].isNullOrBlank() }
            .forEach { values[it.key] = defaults[it.key] ?: "" }
        // Put after the saved values, so extra keys override anything the user saved under the
        // same key.
        values.putAll(LowerThirdPresets.extraValues(activity, kind))
        if (kind.hasAvatar) {
            // Account params likewise replace saved entries with the same keys.
            values.putAll(LowerThirdPresets.accountParams(channelInfo))
        }
        val images = HashMap(buildThumbnails(kind, spec))
        // A pinned comment keeps its picture only in image mode; otherwise a stored image is left
        // out of the render.
        if (kind == FrameKind.PINNED_COMMENT && values["comment_mode"] != "image") {
            images.remove("image")
        }
        if (kind == FrameKind.FOLLOW) {
            // Plain assignment, so for FOLLOW the account avatar replaces any stored "avatar"
            // image.
            avatarBitmap?.let { images["avatar"] = it }
        }
        // putIfAbsent keeps user-picked images over the account avatar for every other kind.
        for ((key, bitmap) in imagesFor(kind)) {
            images.putIfAbsent(key, bitmap)
        }
        if (kind == FrameKind.SOCIAL) {
            // A render with no images is built only to read the social links from the values; the
            // first four get icons under social_icon_0 to social_icon_3, and a link without an
            // icon leaves its index empty.
            FrameRender(kind, values, emptyMap()).socials().take(4).forEachIndexed { index, link ->
                val icon = loadIcon(link.first)
                if (icon != null) images["social_icon_$index"] = icon
            }
        }
        return FrameRender(kind, values, images)
    }

    /**
     * Runs on the main thread after setChannel's download; without a bitmap it does nothing.
     */
    private fun onAvatarLoaded() {
        val avatar = avatarBitmap ?: return
        controller.avatar = avatar
        controller.updateProfile()
        if (hasWatermark() || busy) {
            // The watermark is rebuilt only if the user never stored an image of their own, so the
            // account picture shows in its place.
            if (!store.fileFor(FrameKind.WATERMARK, "image").isFile) {
                loadKind(FrameKind.WATERMARK)
            }
        }
        // WATERMARK and FOLLOW are listed ahead of the avatar kinds; a kind appearing twice has
        // its thumbnail loaded twice.
        panel?.let { p ->
            (listOf(FrameKind.WATERMARK, FrameKind.FOLLOW) + FrameKind.entries
                .filter { it.hasAvatar }).filter { it in p.kinds }.forEach { kind ->
                loadThumbnail(p, kind)
            }
        }
    }

    /**
     * Each call adds a new dim view and a new panel to the content view, and replaces every
     * callback it registers.
     */
    fun attach(cameraView: APPCameraView, compact: Boolean, entryButtons: List<ImageView>, badge: TextView?) {
        this.cameraView = cameraView
        this.compact = compact
        this.entryButtons = entryButtons
        this.badge = badge
        AppFonts.load(activity.applicationContext)
        com.facebook.appevents.g_2.r(activity)
        for (button in entryButtons) {
            // Each entry button toggles the panel.
            button.setOnClickListener { if (isVisible) hide() else show() }
        }
        entryButtons.firstOrNull()?.let { anchor ->
            anchor.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the badge is placed once, after the
                    // first layout gives the anchor its size.
                    anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Pin the badge to the top-end corner of the first entry button.
                    if (badge != null) {
                        // Centers the badge on the anchor's top-end corner: anchor at x 100, y 40,
                        // width 48 and a 20×20 badge give x 138, y 30.
                        badge.x = anchor.x + anchor.width - badge.width / 2f
                        badge.y = anchor.y - badge.height / 2f
                    }
                }
            })
        }
        // Added before the panel, so the panel draws above it; tapping anywhere outside the panel
        // closes it.
        val dim = View(activity)
        dim.visibility = View.GONE
        dim.setOnClickListener { hide() }
        activity.addContentView(
            dim,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
        dimView = dim
        controller.onEffectSelected = { refreshViews() }
        controller.onEffectsChanged = { refreshViews() }
        controller.onEffectEdited = { refreshViews() }
        sheetManager.onSheetClosed = { refreshViews() }
        // Returns the body of the effects tab, which is put into the panel further down.
        val effectsBody = controller.attach(cameraView, compact)

        val newPanel = FrameSelector(activity, this.compact)
        newPanel.visibility = View.GONE
        newPanel.alpha = 0f
        newPanel.setOnClose { hide() }
        newPanel.setOnSelect { select(it) }
        newPanel.setOnEdit { it?.let(::openDialog) }
        // Tab 1 is the effects tab; the effects controller's panel is visible only while it is
        // active.
        newPanel.setOnTabChanged { tab ->
            controller.setPanelVisible(tab == 1)
            refreshViews()
        }
        val dp: (Int) -> Int = { ViewStyles.dpToPx(it.toFloat(), activity) }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = dp(8)
            leftMargin = dp(8)
            rightMargin = dp(8)
        }
        activity.addContentView(newPanel, params)
        // The bottom margin is recomputed on each insets pass: if dp(8) is 16px and the nav bar is
        // 48px, the margin becomes 64px. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(newPanel) { view, insets ->
            // Keep the panel above the system bars.
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = dp(8) + bars.bottom
            insets
        }
        // Requested so the listener also runs for the first layout.
        ViewCompat.requestApplyInsets(newPanel)
        panel = newPanel
        newPanel.setPremium(isPremium())
        // Each thumbnail loads in its own coroutine and fills in as it arrives.
        for (kind in newPanel.kinds) {
            loadThumbnail(newPanel, kind)
        }
        panel?.setEffectsBody(effectsBody)
        panel?.let { it.setSceneBody(sheetManager.createSceneBar()) }
        // The scene tab's repaints reach this panel's listener; the collapsed scene bar's kit button opens the tab.
        sheetManager.onRefresh = SwitchFunction(this, 2)
        sheetManager.sceneBar?.onKit = { SwitchFunction(this, 4).invoke() }
        // loadKind applies canSelect, so a premium frame remembered from an earlier session is not
        // restored without premium.
        activity.lifecycleScope.launch {
            // Restore the frames chosen in the previous session.
            val lastKey = store.prefs.getString("last_kind", null)
            // A missing or unknown key matches no entry and restores nothing.
            FrameKind.entries.firstOrNull { it.key == lastKey }?.let { loadKind(it) }
            if (store.prefs.getBoolean("last_watermark", false)) {
                loadKind(FrameKind.WATERMARK)
            }
        }
    }

    /**
     * The item is flagged hidden at once and only removed from the camera view 500ms later, posted
     * on the view.
     */
    private fun markHidden(view: APPCameraView, item: OverlayItem) {
        item.hidden = true
        view.postDelayed({ view.removeOverlay(item) }, 500L)
    }

    fun setOnSelectedChanged(callback: ((FrameKind?) -> Unit)?) { onSelectedChanged = callback }
    fun setOnVisibilityChanged(callback: ((Boolean) -> Unit)?) { onVisibilityChanged = callback }
    fun setOnShown(callback: (() -> Unit)?) { onShown = callback }

    /**
     * hide sets GONE only when its 150ms fade ends, so this stays true until then.
     */
    val isVisible: Boolean get() = panel?.visibility == View.VISIBLE

    fun hide() {
        val p = panel ?: return
        // Already hidden or fading out: nothing to do.
        if (p.visibility != View.VISIBLE) return
        p.animate().alpha(0f).setDuration(150).withEndAction { p.visibility = View.GONE }.start()
        dimView?.visibility = View.GONE
        onVisibilityChanged?.invoke(false)
        overlayPreviewAnimationActiveFlow.value = false
        controller.setPanelVisible(false)
        sheetManager.setVisible(false)
        sheetManager.refresh()
        refreshViews()
    }

    /**
     * There is no visibility check, so calling it while shown replays the slide-in.
     */
    fun show() {
        val p = panel ?: return
        onShown?.invoke()
        // Opening the panel once marks the badge as seen and hides it.
        StringHelpers.storeBoolean(store.prefs, "badge_seen", true)
        badge?.visibility = View.GONE
        p.setSelected(selectedKind)
        p.setCollapsed(false)
        p.visibility = View.VISIBLE
        dimView?.visibility = View.VISIBLE
        onVisibilityChanged?.invoke(true)
        overlayPreviewAnimationActiveFlow.value = true
        // Starts 16dp low and slides up while fading in over 200ms.
        p.translationY = ViewStyles.dpToPx(16f, activity).toFloat()
        p.animate().alpha(1f).translationY(0f).setDuration(200).start()
        // The effects tab's panel is shown only if that tab was the one left open.
        controller.setPanelVisible(p.activeTab == 1)
        sheetManager.setVisible(true)
        sheetManager.refresh()
        refreshViews()
    }

    /** Platform icons rendered to tinted 96px bitmaps, cached per key. */
    private fun loadIcon(key: String): Bitmap? {
        // buildRender calls this from Dispatchers.Default; the lock serializes cache reads and
        // writes across threads.
        synchronized(bitmapCache) {
            var icon = bitmapCache[key]
            // A cached null counts as a miss, so failed keys are retried on every call.
            if (icon == null) {
                icon = runCatching {
                    val drawable = ContextCompat.getDrawable(activity, LowerThirdPresets.platformIcon(key))?.mutate()
                    if (drawable != null) {
                        // Kick's glyph is tinted black, the rest white.
                        drawable.setTint(if (key == "kick") Color.BLACK else Color.WHITE)
                        // The drawable is scaled to the full 96×96 bitmap.
                        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).also {
                            drawable.setBounds(0, 0, 96, 96)
                            drawable.draw(Canvas(it))
                        }
                    } else {
                        null
                    }
                }.onFailure { AppLogger.error() }.getOrNull()
                bitmapCache[key] = icon
            }
            return icon
        }
    }

    /**
     * Kinds without a preset, or that canSelect rejects, are ignored silently.
     */
    fun loadKind(kind: FrameKind) {
        if (LowerThirdPresets.PRESETS.any { it.kind == kind } && canSelect(kind)) {
            if (kind.isWatermark) busy = true
            activity.lifecycleScope.launch {
                // Only the render runs on Dispatchers.Default; the swap below happens back on the
                // lifecycle scope's main dispatcher.
                val render = withContext(Dispatchers.Default) { buildRender(kind) }
                val item = OverlayItem(render)
                val previous = if (kind.isWatermark) watermarkItem else selectedItem
                // Only the slot being replaced loses its old item, so a new frame leaves the
                // watermark in place and vice versa.
                previous?.let { old -> cameraView?.let { markHidden(it, old) } }
                if (kind.isWatermark) {
                    busy = false
                    // A new item replaces the reference; the previous overlay of the same slot
                    // is faded out and removed from the camera view.
                    watermarkItem = item
                } else {
                    selectedItem = item
                }
                // With no camera view the item is still kept in its slot but not displayed.
                cameraView?.addOverlay(item)
                refreshViews()
            }
        }
    }

    fun imagesFor(kind: FrameKind): Map<String, Bitmap> {
        val bmp = avatarBitmap
        // A missing or recycled avatar gives no images at all.
        if (bmp == null || bmp.isRecycled) return emptyMap()
        return when {
            kind == FrameKind.WATERMARK -> mapOf("image" to bmp)
            kind.hasAvatar -> mapOf("avatar" to bmp)
            else -> emptyMap()
        }
    }

    /**
     * Null while no frame is shown; the watermark never counts here.
     */
    val selectedKind: FrameKind?
        get() = selectedItem?.kind?.kind

    fun isPremium(): Boolean = controller.isPremium()

    /** True while a watermark overlay is shown. */
    fun hasWatermark(): Boolean = watermarkItem != null

    /**
     * Keys with no stored bitmap are left out; runs on IO from openDialog and on
     * Dispatchers.Default from buildRender.
     */
    internal fun buildThumbnails(kind: FrameKind, spec: FrameSpec): Map<String, Bitmap> {
        return LowerThirdPresets.imageKeys(spec).mapNotNull { key ->
            val bmp = store.loadBitmap(kind, key) ?: return@mapNotNull null
            key to bmp
        }.toMap()
    }

    /** Re-evaluate premium from the billing state (may have unlocked/locked a frame). */
    fun updatePremium() {
        val premium = isPremium()
        panel?.setPremium(premium)
        // Losing premium drops a selected premium-only frame.
        if (controller.canUseProProvider()) {
            val kind = selectedKind
            // Only a premium-only frame without premium maps to PAYWALL; no kind, or any other
            // case, maps to SELECT.
            val action = if (kind != null && kind.isPremiumOnly && !premium) Paywall.PAYWALL else Paywall.SELECT
            if (action != Paywall.SELECT) {
                clearSelection()
                panel?.setSelected(null)
            }
        }
        // onStateChanged runs on every call, whether or not the selection changed.
        onStateChanged?.invoke()
    }

    /**
     * Each stage item is passed on as its toString().
     */
    fun shareItems() = ShareItems.build(
        SessionInfo.id,
        selectedKind?.key,
        hasWatermark(),
        controller.stage.items,
    ) { it.toString() }

    private fun openDialog(kind: FrameKind) {
        // A second tap while the editor is open is ignored.
        if (dialog?.dialog?.isShowing == true) return
        val spec = LowerThirdPresets.presetFor(kind)
        val defaults = LowerThirdPresets.sampleValues(activity, kind, channelInfo)
        val saved = store.loadValues(kind)
        activity.lifecycleScope.launch {
            // Stored bitmaps are read on IO before the dialog is built.
            val thumbnails = withContext(Dispatchers.IO) { buildThumbnails(kind, spec) }
            // Apply keeps the entries and puts the frame up; turning off takes a shown frame down.
            val shown = kind == selectedKind || (kind.isWatermark && hasWatermark())
            // Only one image pick is pending at a time: a new request replaces the slot's
            // callback. Apply saves first, then reloads the frame from the store.
            dialog = DialogHost(
                activity, spec, saved ?: emptyMap(), thumbnails, defaults, controller.landscape, { loadIcon(it) },
                { _, done -> pendingPick = done; imagePicker.launch("image/*") },
                { values, images -> store.save(kind, values, images); loadKind(kind) },
                imagesFor(kind),
                if (shown) { { if (kind.isWatermark) clearWatermark() else clearSelection() } } else null,
            ).also { host -> host.dialog = android.app.Dialog(activity).apply { setContentView(host.buildLayout()); show() } }
        }
    }

    /** Whether the user may select [kind] right now. */
    fun canSelect(kind: FrameKind?): Boolean {
        // A null kind, or any kind while the pro provider is off, is always selectable.
        if (controller.canUseProProvider()) {
            val premium = isPremium()
            val action = if (kind != null && kind.isPremiumOnly && !premium) Paywall.PAYWALL else Paywall.SELECT
            if (action != Paywall.SELECT) return false
        }
        return true
    }

    /**
     * Callbacks run in a fixed order: onStateChanged, onRefresh, then onLayoutChanged.
     */
    fun refreshViews() {
        onStateChanged?.invoke()
        onRefresh?.invoke()
        onLayoutChanged?.invoke()
        // Entry icon reflects the active state: selected frame, watermark, the open panel,
        // or an effect assigned to a stage slot.
        val active = selectedKind != null
                || hasWatermark()
                || isVisible
                || controller.stage.assignedCount() > 0
        entryButtons.forEach {
            it.setBackgroundResource(
                if (active) R.drawable.bg_frame_button_active else R.drawable.bg_frame_button,
            )
        }
    }

    /**
     * The overlay is removed from the preview and the slot cleared; the panel's highlight is left
     * to the caller.
     */
    fun clearSelection() {
        selectedItem?.let { if (cameraView != null) markHidden(cameraView!!, it) }
        selectedItem = null
        // Remember that the user opted out of a frame.
        store.prefs.edit().putString("last_kind", null).apply()
        refreshViews()
    }

    /**
     * Also unmarks WATERMARK in the panel and persists false, so the next attach does not restore
     * it.
     */
    fun clearWatermark() {
        watermarkItem?.let { if (cameraView != null) markHidden(cameraView!!, it) }
        watermarkItem = null
        StringHelpers.storeBoolean(store.prefs, "last_watermark", false)
        panel?.let { it.activeKinds.remove(FrameKind.WATERMARK); it.refreshSelection() }
        refreshViews()
    }

    fun loadThumbnail(panel: FrameSelector, kind: FrameKind) {
        // Read on the calling thread before the coroutine starts.
        val size = panel.thumbSize
        val w = size.first
        val h = size.second
        activity.lifecycleScope.launch {
            val bmp = withContext(Dispatchers.IO) { store.loadThumbnail(kind, w, h) }
            // A null bitmap from the store is passed on as null.
            panel.setThumbnail(kind, bmp)
        }
    }

    /** Resolves a tap on a frame (null = clear). */
    fun select(kind: FrameKind?) {
        // A null kind skips every check and clears the frame.
        if (kind != null) {
            if (controller.canUseProProvider()) {
                val premium = isPremium()
                val action = if (kind.isPremiumOnly && !premium) Paywall.PAYWALL else Paywall.SELECT
                if (action == Paywall.PAYWALL) {
                    // A premium frame without the entitlement opens the purchase page.
                    vipGate.kind = kind
                    runCatching {
                        vipGate.launcher.launch(
                            Intent(vipGate.activity, VipComposeActivity::class.java),
                            null,
                        )
                    }.onFailure {
                        AppLogger.warn()
                        vipGate.kind = null
                    }
                    return
                }
            }
            // Tapping a watermark that is already shown opens its editor instead of reloading it.
            if (kind.isWatermark && hasWatermark()) {
                openDialog(kind)
                return
            }
            // Presets that ask for editing first open the editor until values are saved; Apply
            // then loads the frame.
            if (LowerThirdPresets.presetFor(kind).opensEditorFirst && store.loadValues(kind) == null) {
                openDialog(kind)
                return
            }
            loadKind(kind)
            return
        }
        clearSelection()
        panel?.setSelected(null)
    }

    // Signed-in channel metadata. setChannel stores the identity and loads its avatar.
    fun setChannel(name: String?, photoUrl: String?, platform: String, channelUrl: String) {
        // A null name becomes empty, and surrounding spaces are trimmed.
        val displayName = name.orEmpty().trim()
        var handle = ""
        if (displayName.isNotEmpty()) {
            // Lowercases and removes all whitespace: "Live Cafe" gives "@livecafe"; an empty name
            // leaves the handle empty.
            handle = "@" + Regex("\\s+").replace(displayName.lowercase(Locale.ROOT), "")
        }
        channelInfo = FrameAccount(displayName, handle, platform, channelUrl)
        // Live frames substitute this into their fields, so each frame previews with the real account.
        controller.userName = displayName
        controller.platform = platform
        controller.channelUrl = channelUrl
        controller.updateProfile()
        // A blank photo URL keeps whatever avatar is already loaded.
        if (!photoUrl.isNullOrBlank()) activity.lifecycleScope.launch {
            // Glide's blocking get() runs on IO; any failure gives null and the old avatar stays.
            val b = withContext(Dispatchers.IO) { runCatching { Glide.with(activity).asBitmap().load(photoUrl).submit().get() }.getOrNull() }
            if (b != null) {
                avatarBitmap = b
                onAvatarLoaded()
            }
        }
    }
}

/*
 * Runs the scene panel of a live camera screen: it builds a kit row and scene tiles, applies a
 * theme kit's scene to the effects stage and keeps the active SceneSession saved through
 * SceneStorage. createSceneBar must run first, since it sets ready and creates both views; until
 * then selectKit and switchScene return early. Taps go through session.actionFor, which chooses to
 * apply, switch, confirm or open the paywall. applyKit and restoreSession both push items through
 * submitStageItems, then save the session, set the backdrop and mic, and call refreshHighlights,
 * which repaints the chips and tiles and updates the collapsed bar. session, selectedKitId,
 * pendingSession and pendingRequest are the state these paths share.
 */
package app.scene

import app.effects.EffectsPanelController
import app.layout.BackdropSpec
import app.layout.ComponentInstance
import app.layout.DateWindow
import app.live.ui2.CameraLiveAction2
import app.ads.tasks.ActionClickListener
import app.ads.tasks.FunctionClickListener
import app.ui.DispatchingClickListener
import app.ui.SwitchFunction
import app.ui.ViewStyles
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.LocalDate
import android.app.AlertDialog
import app.effects.StageList
import app.effects.StringResolver
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers

/**
 * Scene panel host for the Camera Live screen: the kit row, the scene tiles and the active
 * [SceneSession], which is persisted through [SceneStorage].
 */
class BroadcastController(
    val activity: CameraLiveActivity,
    val stage: EffectsPanelController
) {
    companion object {
        /**
         * Shared by every instance; at most two tasks run at once on the Default pool.
         */
        @JvmField
        val limitedDispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(2)
    }

    /**
     * Rollback point that applyKit stores for a PRO preview before going live; undoPending
     * consumes it.
     */
    var pendingSession: app.scene.Step? = null
    var onRefresh: SwitchFunction? = null
    val kitRepo: KitRepository by lazy { KitRepository(activity.assets, app.layout.ComponentLoader.getInstance(activity)) }
    var lastKitId: String? = null
    /**
     * Set by createSceneBar or by startPendingLive's coroutine; selectKit and switchScene do
     * nothing while it is false.
     */
    var ready = false
    var liveStarted = false
    var canAutoStart = false
    /**
     * True only while submitStageItems runs inside restoreSession or applyKit; the finally blocks
     * reset it even when the submit throws.
     */
    var applying = false
    var selectedKitId: String? = null
    var sceneView: KitSceneBar? = null
    var sceneBar: SceneSelectorView? = null
    var hidden = false
    var paused = false
    /**
     * Added to the left margin computed in layoutOverlay.
     */
    var topOffset = 0
    @JvmField
    var liveSupplier: CameraLiveAction2 = { false }
    /**
     * Kit id and scene saved by requestPro; resumePendingSwitch replays them once live.
     */
    var pendingRequest: Pair<String, app.scene.ChatEvent>? = null
    /**
     * Cover-loading coroutine, cancelled whenever the selected kit changes.
     */
    var pendingJob: Job? = null
    val cache = HashMap<Any, Any>()

    @get:JvmName("sceneStorage")
    val sceneListener: SceneStorage by lazy { SceneStorage(activity) }
    val analytics: MessageHelper by lazy {
        MessageHelper(activity)
    }
    @JvmField
    var micSupplier: CameraLiveAction2 = { false }
    @JvmField
    var micCallback: (Boolean) -> Unit = {}
    var onCancel: () -> Unit = {}

    fun getKitRepository(): KitRepository = kitRepo

    fun getSceneListener(): SceneStorage = sceneListener

    /** The frame panel's hooks: a stage was put up; the panel (and its scene tab) closed. */
    var onStageFinished: (() -> Unit)? = null
    var onSheetClosed: (() -> Unit)? = null

    /** The frame panel's scene tab: the kit row and the scene tiles; the collapsed scene bar goes over the preview. */
    fun createSceneBar(): View {
        // Kits are read once here; refreshKitList rebuilds the row from this list.
        kits = kitRepo.kits
        ready = true
        val bar = KitSceneBar(activity)
        bar.onKit = { selectKit(it) }
        // Tiles act on the selected kit, which can differ from the active one; switchScene then
        // picks the action for that kit.
        bar.onScene = { scene -> selectedKitId?.let { switchScene(it, scene) } }
        for (scene in ChatEvent.entries) bar.addSceneTile(scene, SceneText.stateName(activity, scene))
        sceneView = bar
        // The collapsed bar is added over the whole content view and starts hidden;
        // refreshSceneBar shows it only when a kit is active and the panel is neither hidden nor
        // paused.
        sceneBar = SceneSelectorView(activity).also { selector ->
            selector.visibility = View.GONE
            selector.onScene = { scene -> session.kitId?.let { switchScene(it, scene) } }
            activity.addContentView(selector, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        // refreshKitList also runs refreshHighlights, which ends in refreshSceneBar, so both views
        // are painted before the bar is returned.
        refreshKitList()
        return bar
    }

    /** The frame panel opened (the collapsed scene bar gives way to it) or closed. */
    fun setVisible(visible: Boolean) {
        // Only stores the flag; the collapsed bar changes on the next refreshSceneBar.
        hidden = visible
        if (!visible) onSheetClosed?.invoke()
    }

    fun refresh() {
        refreshKitList()
        refreshSceneBar()
    }
    /**
     * Live state comes from the stage's isProProvider(); this gates PRO previews, rollback and
     * chip unlocking below.
     */
    fun isLive(): Boolean = stage.isProProvider()
    fun setLiveSupplier(supplier: CameraLiveAction2) {
        liveSupplier = supplier
    }

    fun setMicSupplier(supplier: CameraLiveAction2) {
        micSupplier = supplier
    }

    fun setMicCallback(callback: (Boolean) -> Unit) {
        micCallback = callback
    }

    var kits: List<ThemeKit> = emptyList()
    var session = SceneSession()

    val previewBuilder: SceneComposer by lazy {
        SceneComposer({ id -> stage.composer.getTemplate(id) }, StringResolver(activity.applicationContext, 1))
    }

    /** Name of the PRO kit being previewed — null once live or with no kit. */
    fun getPreviewKitName(): String? {
        // Null when live, with no kit, when the kit id is unknown, or when the kit is free.
        if (isLive() || !session.hasKit) return null
        val kit = kitRepo.findKit(session.kitId) ?: return null
        return if (kit.pro) SceneText.kitName(activity, kit) else null
    }

    /** Makes a session snapshot current: stage items, stored session, backdrop and mic. */
    fun restoreSession(step: app.scene.Step) {
        // The session is assigned first because buildKitState and refreshHighlights read it
        // afterwards.
        session = step.session
        applying = true
        try {
            submitStageItems(step.stage)
        } finally {
            applying = false
        }
        sceneListener.save(session)
        stage.setBundle(buildKitState())
        step.mic?.let { setMicMuted(it) }
        refreshHighlights()
    }

    fun selectKit(kitId: String?) {
        // The off chip (null id) deselects and, if a kit is active, ends the session by restoring
        // the step that session.begin builds from the current stage items.
        if (kitId == null) {
            selectedKitId = null
            if (session.hasKit) restoreSession(session.begin(stage.componentState.items))
            refreshHighlights()
            return
        }
        selectedKitId = kitId
        refreshHighlights()
        val kit = kitRepo.findKit(kitId) ?: return
        if (!ready) return
        // Switching kits keeps the current scene. With no kit active it starts in LIVE, so a kit
        // chosen while another kit is active applies at the same scene.
        val inScene = if (session.hasKit) session.scene else ChatEvent.LIVE
        val isLive = isLive()
        val liveStreaming = liveSupplier()
        // A PRO kit is not applied while streaming before going live, nor is the active kit re-applied.
        val action = if ((!kit.pro || isLive || !liveStreaming) && session.kitId != kit.id) {
            session.actionFor(kit, isLive, liveStreaming)
        } else {
            null
        }
        // CONFIRM_APPLY defers to a dialog; PAYWALL, SWITCH or null do nothing on a kit tap.
        when (action) {
            app.scene.SceneAction.CONFIRM_APPLY -> confirmLiveSwitch(kit, ActionCallback(this, kit, inScene, 0))
            app.scene.SceneAction.APPLY -> applyKit(kit, inScene)
            else -> Unit
        }
    }

    /**
     * Composes with the current time as the start moment.
     */
    fun buildSceneItems(kit: ThemeKit, scene: app.scene.ChatEvent): ArrayList<ComponentInstance> =
        previewBuilder.compose(kit.getScene(scene), stage.canvasSpec, System.currentTimeMillis())

    fun switchScene(name: String, scene: app.scene.ChatEvent) {
        val kit = kitRepo.findKit(name) ?: return
        if (!ready) return
        // The action is chosen again on every tap, so the same scene tap can apply, switch,
        // confirm or open the paywall depending on live state.
        when (session.actionFor(kit, isLive(), liveSupplier())) {
            app.scene.SceneAction.PAYWALL -> requestPro(kit.id, scene)
            app.scene.SceneAction.SWITCH -> {
                // Tapping the active scene changes nothing.
                if (scene != session.scene) {
                    val switched = session.switchTo(
                        scene, stage.componentState.items,
                        ComponentMapper(
                            this,
                            kit,
                            0
                        ),
                        SceneEnabledPredicate(this, kit, 1), micSupplier()
                    )
                    // Timers in a non-live scene restart from the moment of the switch.
                    val offAir = scene != app.scene.ChatEvent.LIVE
                    val aligned = if (offAir) {
                        val now = System.currentTimeMillis()
                        // For example, an item whose template id starts with "timer." gets
                        // startedAtMs set to now; all other items pass through unchanged.
                        switched.copy(stage = switched.stage.map { item ->
                            if (item.templateId.startsWith("timer.")) {
                                item.copy(startedAtMs = now)
                            } else {
                                item
                            }
                        })
                    } else {
                        switched
                    }
                    restoreSession(aligned)
                    // The event is logged only after the new step is in place.
                    val streaming = liveSupplier()
                    analytics.show("scene_switch", "scene" to scene.id, "live" to streaming)
                }
            }

            app.scene.SceneAction.CONFIRM_APPLY -> confirmLiveSwitch(kit, ActionCallback(this, kit, scene, 1))

            app.scene.SceneAction.APPLY -> applyKit(kit, scene)
        }
    }

    fun applyKit(kit: ThemeKit, start: app.scene.ChatEvent) {
        // Captured before any change so that the snackbar undo can restore the exact prior
        // session, stage and mic.
        val oldSession = session
        val oldStage = stage.componentState.items
        val oldMic = micSupplier()
        // A pre-live PRO preview remembers the state to roll back to; a free kit or going live drops it.
        pendingSession = if (kit.pro && !isLive() && getPreviewKitName() == null) {
            app.scene.Step(oldSession, oldStage, null)
        } else if (!kit.pro || isLive()) {
            null
        } else pendingSession // second PRO preview keeps the original rollback point
        val build = ComponentMapper(this, kit, 2)
        val mutes = SceneEnabledPredicate(this, kit, 0)
        val current = session
        // With a kit already active, the current stage goes through mergeOwn first; the result is
        // also stored as the new session's base stage.
        val baseStage = if (current.hasKit) current.mergeOwn(oldStage) else oldStage
        val built = build(start)
        // LIVE adds the kit's items on top of the base stage; any other scene replaces the stage
        // with the kit's items only.
        val nextStage = if (start == app.scene.ChatEvent.LIVE) baseStage + built else built
        // resolveMic returns the mic state to apply now and the state kept in micBefore, which
        // commitSession later applies and clears.
        val (mic, micBefore) = current.resolveMic(mutes(start), oldMic)
        session = SceneSession(kit.id, start, emptyMap(), micBefore, baseStage)
        applying = true
        try {
            submitStageItems(nextStage)
        } finally {
            applying = false
        }
        sceneListener.save(session)
        stage.setBundle(buildKitState())
        mic?.let { setMicMuted(it) }
        refreshHighlights()

        analytics.show(
            "scene_kit_apply",
            "kit" to kit.id,
            "pro" to kit.pro
        )

        val streaming = liveSupplier()
        analytics.show(
            "scene_switch",
            "scene" to start.id,
            "live" to streaming
        )

        // The undo restores the captured mic too, and sets the selection back to the old kit.
        val undo = {
            selectedKitId = oldSession.kitId
            restoreSession(
                app.scene.Step(
                    oldSession,
                    oldStage,
                    oldMic
                )
            )
        }
        // Without a content view no snackbar appears, but the kit has already been applied.
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        // The snackbar shows for 5000 ms and is moved to the top centre, 12 dp down.
        Snackbar.make(root, activity.getString(R.string.lc_scene_switched, SceneText.kitName(activity, kit)), 5000)
            .setAction(R.string.lc_scene_undo, DispatchingClickListener(undo, 17))
            .apply { (view.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                it.topMargin = ViewStyles.dpToPx(12f, activity)
                view.layoutParams = it
        } }.show()
    }

    fun undoPending() {
        // Acts only while a PRO kit is being previewed before going live.
        if (getPreviewKitName() == null) return
        // With no rollback step, the preview is ended by restoring session.begin and clearing the
        // selection.
        val step = pendingSession ?: run {
            pendingSession = null
            if (session.hasKit) {
                restoreSession(session.begin(stage.componentState.items))
            }
            selectedKitId = null
            refreshHighlights()
            return
        }
        // The step is cleared before restoring so that a later undo cannot reuse it.
        pendingSession = null
        selectedKitId = step.session.kitId
        restoreSession(step)
    }

    fun setMicMuted(muted: Boolean) {
        // The mic state is read before and after the callback. The toast appears only when muting
        // was requested, the mic was not muted before, and it reads as muted after.
        val wasMuted = micSupplier()
        runCatching { micCallback(muted) }.onFailure { AppLogger.w() }
        if (muted && !wasMuted && micSupplier()) {
            Toast.makeText(activity, R.string.lc_scene_mic_muted, Toast.LENGTH_SHORT).show()
        }
    }

    fun resumePendingSwitch() {
        // Only after going live; the kit list is rebuilt first so that PRO chips pick up the new
        // state.
        if (!isLive()) return
        refreshKitList()
        val request = pendingRequest ?: return
        // Cleared before replaying, so a failed or repeated switch is not replayed again.
        pendingRequest = null
        switchScene(request.first, request.second)
    }

    fun commitSession() {
        // If micBefore is set, the session is committed without it and that value is applied to
        // the mic; otherwise the session is kept as it is and the mic is not touched.
        val (committed, deferredMic) =
            session.micBefore?.let { session.copy(micBefore = null) to it }
                ?: (session to null)
        session = committed
        deferredMic?.let {
            // The session is saved only once the panel is ready.
            if (ready) sceneListener.save(session)
            runCatching { micCallback(it) }.onFailure { AppLogger.w() }
        }
    }

    fun requestPro(kit: String, scene: app.scene.ChatEvent) {
        analytics.show("scene_pro_tap", "kit" to kit)

        // Stored before launching so that the result handler can act on it; a launch failure
        // clears it.
        pendingRequest = kit to scene
        runCatching { resultLauncher.launch(Intent(activity, VipComposeActivity::class.java), null) }
            .onFailure {
                AppLogger.w()
                pendingRequest = null
            }
    }

    /**
     * Registered during construction, since AndroidX requires result launchers to be registered
     * before the activity is started.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ViewInsetsListener(this)
    )

    fun confirmLiveSwitch(kit: ThemeKit, onConfirm: () -> Any?) {
        // No dialog on a finishing or destroyed activity, so the confirm callback never runs in
        // that case.
        if (activity.isFinishing || activity.isDestroyed) return

        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.lc_scene_live_switch_title, SceneText.kitName(activity, kit)))
            .setMessage(R.string.lc_scene_live_switch_msg)
            .setPositiveButton(R.string.lc_scene_live_switch_ok, FunctionClickListener(onConfirm, 3)
            )
            .setNegativeButton(android.R.string.cancel, ActionClickListener(this, 4))
            .show()
    }

    /** Repaints kit row / scene tiles / collapsed bar for current selection + session. */
    fun refreshHighlights() {
        // onRefresh runs even when the scene panel has not been built.
        onRefresh?.invoke()
        val view = sceneView ?: return
        val selected = kitRepo.findKit(selectedKitId)
        val selectedIsPreviewPro = selected?.pro == true && !isLive()
        // Scenes of the selected kit whose options mute the mic; their tiles show the mute badge.
        val activeScenes = selected?.let { kit ->
            app.scene.ChatEvent.entries.filter { kit.getScene(it).options.muteMic }.toSet()
        }
            ?: emptySet()
        val selectedId = selectedKitId
        val activeKitId = session.kitId
        val activeScene = session.scene
        val radius = view.dp(14f).toFloat()
        val stroke = view.dp(2.5f)
        for ((key, chip) in view.kitChips) {
            // The active kit wins over the selection. With no kit active, the off chip (null key)
            // matches activeKitId and gets the orange border.
            chip.first.background = when (key) {
                activeKitId -> ViewStyles.createRoundedBox(0, radius, stroke, ViewStyles.accentOrange)
                selectedId -> ViewStyles.createRoundedBox(0, radius, stroke, ViewStyles.textPrimary)
                else -> null
            }
        }
        val hasSelection = selectedId != null
        for ((scene, tile) in view.sceneTiles) {
            // A tile is marked active only when the selected kit is also the active one.
            val isActive = hasSelection && selectedId == activeKitId && scene == activeScene
            tile.view.alpha = if (hasSelection) 1f else 0.4f
            tile.view.isEnabled = hasSelection
            tile.view.foreground = if (isActive) {
                ViewStyles.createRoundedBox(0, view.dp(12f).toFloat(), view.dp(2.5f), ViewStyles.accentOrange)
            } else {
                null
            }
            tile.muteBadge.visibility = if (scene in activeScenes) View.VISIBLE else View.GONE
            tile.label.setTextColor(if (isActive) Color.WHITE else ViewStyles.textMuted)
        }
        view.proNote.visibility = if (selectedIsPreviewPro) View.VISIBLE else View.GONE
        view.hintText.text = view.context.getString(
            if (selectedIsPreviewPro) R.string.lc_scene_pro_note else R.string.lc_scene_hint_kit
        )
        // Scene covers are reloaded only when the selected kit changes.
        if (selected?.id != lastKitId) {
            lastKitId = selected?.id
            // Any cover load still running for the previous kit is cancelled first.
            pendingJob?.cancel()
            if (selected == null) {
                app.scene.ChatEvent.entries.forEach { view.sceneTiles[it]?.cover?.setImageBitmap(null) }
            } else {
                // Covers are 384×216 px in landscape and 216×384 px otherwise.
                val (w, h) = if (stage.landscape) 384 to 216 else 216 to 384
                val kit = selected
                pendingJob = activity.lifecycleScope.launch(
                    block = LoadBitmapsContinuation(
                        view,
                        this,
                        kit,
                        w,
                        h,
                        null
                    )
                )
            }
        }
        // The collapsed bar follows every highlight refresh.
        refreshSceneBar()
    }

    /** Rebuilds the kit row from [kits]; PRO chips are only enabled before going live. */
    fun refreshKitList() {
        val view = sceneView ?: return
        val items = kits.map { kit ->
            val today = LocalDate.now()
            // A kit counts as new when today falls inside the date window parsed from its
            // updateSeason; an unparsable value means not new.
            val isNew = DateWindow.parse(kit.updateSeason)?.contains(today) == true
            KitChipItem(kit.id, SceneText.kitName(activity, kit), kit.pro, isNew)
        }
        val unlocked = !isLive()
        // The row is fully rebuilt, so old chip views and their map entries are dropped first.
        view.kitRow.removeAllViews()
        view.kitChips.clear()
        // The off chip, with a null id, always comes first and is never marked PRO.
        view.addKitChip(null, view.context.getString(R.string.lc_scene_off), false, false, false)
        for (item in items) {
            view.addKitChip(item.kitId, item.name, item.pro, unlocked, item.isNew)
        }
        // The chips are new views, so highlights must be painted again.
        refreshHighlights()
    }

    /**
     * Null when no known kit is active; otherwise the backdrop of the active scene.
     */
    fun buildKitState(): BackdropSpec? =
        kitRepo.findKit(session.kitId)?.let { kit ->
            kit.backdropFor(kit.getScene(session.scene))
        }

    fun refreshSceneBar() {
        val bar = sceneBar ?: return
        // The bar is shown only when a kit is active, the panel is closed and nothing is paused.
        bar.visibility = if (session.hasKit && !hidden && !paused) View.VISIBLE else View.GONE
        bar.setActive(session.scene)
        bar.setKit(kitRepo.findKit(session.kitId)?.let { SceneText.kitName(activity, it) })
        layoutOverlay(bar)
    }

    /** Places the scene bar: under the controls in portrait before going live, vertically centred otherwise. */
    fun layoutOverlay(view: View) {
        val params = view.layoutParams as? FrameLayout.LayoutParams ?: return
        val live = liveSupplier()
        // Portrait layout is used only before going live and outside landscape. For example, live
        // gives an 8 dp left margin with vertical centring, while not live in landscape gives 92
        // dp.
        val portrait = !live && activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        val left = ViewStyles.dpToPx(if (!live && !portrait) 92f else 8f, activity) + topOffset
        val gravity = Gravity.START or if (portrait) Gravity.TOP else Gravity.CENTER_VERTICAL
        val top = if (portrait) ViewStyles.dpToPx(166f, activity) else 0
        // Returning here when nothing changed avoids a relayout on every refresh.
        if (params.leftMargin == left && params.gravity == gravity && params.topMargin == top) return
        params.leftMargin = left
        params.gravity = gravity
        params.topMargin = top
        view.layoutParams = params
    }

    /** Puts [items] on the stage; without an effect item the panel's own kept items come first. */
    fun submitStageItems(items: List<app.layout.ComponentInstance>) {
        // The stage's handle map is filled in place, so templates created here stay registered.
        val handles = stage.handlesById
        for (item in items) {
            // Templates not yet known are created on demand.
            if (item.templateId !in handles) {
                // Items whose template cannot be created are skipped and dropped from the stage.
                val template = stage.composer.getTemplate(item.templateId) ?: continue
                handles[template.id] = template
            }
        }

        val activeEffects = items.filter { item -> handles.containsKey(item.templateId) }

        // An item whose template id starts with "effect." replaces the whole stage; otherwise the
        // stage's reflective items are kept ahead of the new ones.
        val newStage = if (activeEffects.any { it.templateId.startsWith("effect.") }) {
            activeEffects
        } else {
            stage.componentState.filterReflective() + activeEffects
        }
        val bundle = StageList(newStage)

        // The effects row selection is cleared because the stage was set from outside the row.
        stage.effectsRowView?.setSelected(null)
        stage.applyState(bundle, true)
        onStageFinished?.invoke()
    }

    fun startPendingLive() {
        // Runs at most once, only before the panel is ready, only when auto-start is allowed and
        // persistence is enabled.
        if (ready || liveStarted || !canAutoStart || !stage.persistEnabled) return


        // Set before launching, so a second call returns even though ready is set only inside the
        // coroutine.
        liveStarted = true
        activity.lifecycleScope.launch {
            ready = true
            refreshKitList()
        }
    }
}

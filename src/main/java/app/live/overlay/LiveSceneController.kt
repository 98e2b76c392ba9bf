/*
 * Composes the overlays drawn over a screen-capture source during a live stream: a per-scene
 * layer, the live kit's base layer, a frame overlay, an outline overlay and a pinned chat
 * nameplate. Scene switches, pin changes and the display window callback all go through
 * launchSceneJob, which runs on an IO scope under a mutex, loads the profile on the first run and
 * then calls applyScene for the current scene. applyScene reuses cached composers where it can,
 * gives the layer list to the callback target, and sets the renderer's compositor source. It also
 * marks the source hidden while content is composed. Both that flag and the aspect mismatch that
 * onSizeChanged computes feed refreshLayout. Scene changes are saved through LookStore, and
 * entering or leaving BRB is reported to the game-audio callback.
 */
package app.live.overlay

import app.livestream.callbacks.MultiTypeCallback
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.blur2.FillMode
import app.blur2.ScreenSize
import app.camera.MediaProjectionSource
import app.display.EglWindow
import app.drawing.FrameKind
import app.frame.OverlayItem
import app.chrome.FrameFactory
import app.effects.LiveStrings
import app.effects.StringResolver
import app.garvavex.FrameCatalog
import app.garvavex.GarvaVexLook
import app.garvavex.LookStore
import app.layout.Anchor
import app.layout.BackdropSpec
import app.layout.ComponentEnv
import app.layout.ComponentInstance
import app.layout.ComponentLoader
import app.layout.ComponentPlacement
import app.layout.Composer
import app.layout.FontCache
import app.layout.DeviceStats
import app.layout.Image
import app.garvavex.LayoutOverrides
import app.garvavex.LayoutPrefs
import app.logging.Logger
import app.scene.ChatEvent
import app.scene.KitRepository
import app.scene.SceneComposer
import app.scene.ThemeKit
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.RestreamCallbacks
import com.dalnetix.lily.live.services.ServiceLambdaProvider
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Constructor arguments are copied into private fields; no work beyond loading the saved look and
 * resolving the frame happens at construction.
 */
class LiveSceneController(
    context: LiveStreamService,
    target: MultiTypeCallback,
    isPremium: ServiceLambdaProvider,
    mirrored: Boolean,
    account: AccountInfo,
    screenWidth: Int,
    screenHeight: Int,
    onGameAudioMuted: RestreamCallbacks,
) : OutputScene {
    private val pageView = target
    /**
     * Calls the provider again on every check, so each premium test reads the current answer
     * rather than one captured at construction.
     */
    private val isPremium: () -> Boolean = { isPremium() as Boolean }
    private val mirrored = mirrored
    private val account = account
    private val screenWidth = screenWidth
    private val screenHeight = screenHeight
    private val onAudioMuted = onGameAudioMuted
    private val context = context
    private val stateStore = LookStore(context)
    /**
     * Read once here; kitId, frameId, fill and scene are taken from this copy, while setScene
     * reloads the store before saving.
     */
    private val config: GarvaVexLook = stateStore.loadDefault()
    /**
     * A SupervisorJob keeps one failed scene job from cancelling later ones; IO suits loadProfile,
     * which can block for up to 4 seconds on the avatar download.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Serializes the scene jobs launched on [scope]. */
    private val lock = Mutex()
    /**
     * Starts true only if the saved look names a kit; loadProfile clears it when that kit is
     * missing or pro-locked.
     */
    @Volatile
    private var liveActive: Boolean = config.kitId != null
    /**
     * Resolved once: null when the frame id is unknown, not offered for this orientation, or pro
     * while the user is not premium at construction time.
     */
    private val overlayTemplate: FrameKind? = run {
        val t: FrameKind? = FrameCatalog.findFrame(config.frameId)
        if (t != null && t in FrameCatalog.framesFor(mirrored)) {
            val pro = t.isPro
            val premium = this.isPremium()
            if (pro && !premium) null else t
        } else {
            null
        }
    }
    private val displayMode: FillMode = config.fill

    /**
     * Every callback from the display window triggers a full recompose.
     */
    private val displayListener = EglWindow(context) { launchSceneJob() }
    override val outlineOverlay = OverlayRenderer(displayMode)

    /**
     * With a live kit only WAITING is restored from the saved look; a saved BRB or ENDING starts
     * as LIVE, and without a kit the scene is always LIVE.
     */
    private val sceneState: MutableStateFlow<ChatEvent> = MutableStateFlow(
        if (!liveActive) ChatEvent.LIVE else config.scene.takeIf { it == ChatEvent.WAITING } ?: ChatEvent.LIVE,
    )
    val sceneFlow: StateFlow<ChatEvent> = sceneState.asStateFlow()

    /** Shared variable substitutions fed to every component's text fields. Replaced once the profile is loaded. */
    private var env: ComponentEnv = ComponentEnv()

    /**
     * These providers are lazy, so they are first built on the scope thread inside loadProfile or
     * applyScene; the composer resolves template ids through the same loader as getLayoutEngine.
     */
    private val layoutLoader by lazy { ComponentLoader.getInstance(context) }
    private val styleProvider by lazy { DeviceStats().getSharedLoader(context.assets) }
    private val sceneProvider by lazy { KitRepository(context.assets, getLayoutEngine()) }
    private val candidateProvider by lazy {
        SceneComposer({ id -> getLayoutEngine().getTemplate(id) }, StringResolver(context.applicationContext, 1))
    }

    /** Main-thread handler the pinned-chat fade-out recompose is posted on. */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The message held for pinning: the pin action sets it, then calls [onPinnedChanged]. */
    @Volatile
    var pinnedMessageHolder: PinnedMessage? = null

    /**
     * Holds the pinned composer, the id it shows and the fade-out deadline across applyScene
     * calls.
     */
    private val pinnedState by lazy { PinnedChatLayer(getLayoutEngine(), styleProvider) }

    val refreshRunnable = Runnable { refreshLayout() }

    /** Invoked when the pinned message changes. */
    var onStateChanged: (() -> Unit)? = null

    /** Set while anything is composed over the source. */
    @Volatile
    private var hidden: Boolean = false

    /** Whether the source aspect no longer matches the screen. */
    @Volatile
    private var aspectMismatch: Boolean = false

    /**
     * Checked by setScene, refreshLayout and applyScene before anything is pushed to the target.
     */
    @Volatile
    override var destroyed: Boolean = false
    var ready: Boolean = false
    /**
     * The BRB state last reported to the audio callback; starting false means the first entry into
     * BRB is reported.
     */
    private var brbShown: Boolean = false

    /** Set once the profile (avatar, kit, overlay) has been loaded. */
    private var avatarRequested: Boolean = false
    /**
     * The live kit after loadProfile; null before that, or when the kit is missing or pro-locked.
     */
    private var sceneConfig: ThemeKit? = null

    /** Base layer of the live kit, built once. */
    private var liveComposer: Composer? = null
    /**
     * Built in loadProfile only when a frame template was resolved.
     */
    private var cachedOverlay: OverlayItem? = null

    /** The `(scene, minimal)` pair [cachedComposer] was built for; `null` when no scene layer is shown. */
    private var lastLayerKey: Pair<ChatEvent, Boolean>? = null
    /**
     * A one-entry cache: it is replaced whenever a different key is needed.
     */
    private var cachedComposer: Composer? = null

    /**
     * A snapshot copied from the holder in onPinnedChanged; applyScene reads only this copy.
     */
    @Volatile
    private var pinnedMessage: PinnedMessage? = null

    /** Live scene candidates used to pick a nameplate template for a pinned message. */
    private var cachedCandidates: List<ComponentInstance>? = null

    /**
     * Picks one of three layouts: a live kit showing a non-LIVE scene, BRB drawn from the minimal
     * kit when no kit is active, or the base live layer plus the frame overlay.
     */
    private fun applyScene(scene: ChatEvent) {
        val active = liveActive
        val hasOverlay = overlayTemplate != null
        val composerState = when {
            active && scene != ChatEvent.LIVE -> ComposerState(scene)
            // Without a live kit, BRB is drawn from the "minimal" kit.
            !active && scene == ChatEvent.BRB -> ComposerState(ChatEvent.BRB, minimal = true)
            else -> ComposerState(showLayer = active, showOverlay = hasOverlay)
        }
        // The minimal kit is looked up on each call; otherwise the live kit is used, which may be
        // null.
        val kit = if (composerState.minimal) sceneProvider.findKit("minimal") else sceneConfig
        val sceneLayer = composerState.sceneLayer
        var layer: Composer? = null
        if (sceneLayer != null) {
            val cacheKey = sceneLayer to composerState.minimal
            // Reuse needs both the scene and the minimal flag to match, so BRB from the live kit
            // and BRB from the minimal kit get separate composers.
            layer = cachedComposer?.takeIf { lastLayerKey == cacheKey }
            if (layer == null) {
                val composer = Composer(getLayoutEngine(), styleProvider, env)
                val sceneDef = kit?.getScene(sceneLayer)
                // Without a kit or scene definition the composer still gets the default backdrop
                // and no instances.
                val backdrop = (if (kit != null && sceneDef != null) kit.backdropFor(sceneDef) else null)
                    ?: BackdropSpec.DEFAULT
                composer.backdrops = arrayOf(backdrop)
                if (sceneDef != null) {
                    composer.setInstances(filterHidden(candidateProvider.compose(sceneDef, env, System.currentTimeMillis())))
                }
                cachedComposer = composer
                lastLayerKey = cacheKey
                layer = composer
            }
        }
        // Clearing the key means the cached composer is never matched again once a pass has shown
        // no scene layer, so the next scene layer is rebuilt.
        if (layer == null) lastLayerKey = null

        // The pinned message is suppressed on the ENDING scene.
        val pinned = pinnedMessage?.takeIf { scene != ChatEvent.ENDING }
        val liveCandidates: List<ComponentInstance> = if (pinned == null) {
            emptyList()
        } else {
            // Built from the live kit's LIVE scene on first need; an empty list is cached too when
            // there is no kit, so it is not rebuilt later.
            cachedCandidates ?: run {
                val current = sceneConfig
                val built = if (current != null) {
                    candidateProvider.compose(current.getScene(ChatEvent.LIVE), env, System.currentTimeMillis())
                } else {
                    null
                }
                (built ?: emptyList()).also { cachedCandidates = it }
            }
        }

        val pinLayer = pinnedState
        val currentEnv = env
        val premium = isPremium()
        val now = System.currentTimeMillis()
        var pinComposer: Composer?
        if (pinned != null) {
            val id = pinned.id
            pinComposer = pinLayer.composer
            if (pinComposer == null) {
                pinComposer = Composer(pinLayer.loader, pinLayer.styles, currentEnv)
                pinLayer.composer = pinComposer
            }
            val shownId = pinLayer.shownId
            // Rebuilds only when a different message id is pinned, so the same message keeps its
            // instance and start time.
            if (shownId == null || shownId != id) {
                val loader = pinLayer.loader
                val infos = ArrayList<TemplateInfo>()
                // Candidates whose template cannot be loaded are skipped.
                for (candidate in liveCandidates) {
                    val template = loader.getTemplate(candidate.templateId) ?: continue
                    val keys = HashSet<String>()
                    for (field in template.fields) {
                        keys.add(field.key)
                    }
                    // An image layer shows a bound value (an avatar, a logo), loaded from outside the assets.
                    val hasRemoteImage = template.layers.any { it is Image }
                    infos.add(TemplateInfo(template.id, template.type, template.pro, keys, hasRemoteImage))
                }
                // Takes the first candidate, in kit order, that is a nameplate with "name" and
                // "sub" fields, has no image layer and is not pro-locked.
                val nameplate = infos.firstOrNull {
                    it.type == "nameplate" && it.keys.contains("name") && it.keys.contains("sub") &&
                        !it.hasRemoteImage && !(it.pro && !premium)
                }
                // A found nameplate puts the message in its "sub" field, cut to 40 characters.
                val style = if (nameplate == null) PinnedStyles.DEFAULT else PinnedStyle(nameplate.templateId, "sub", 40)
                val template = loader.getTemplate(style.templateId)
                // With no loadable template the composer is emptied, but the id is still recorded
                // as shown.
                val component = if (template == null) {
                    null
                } else {
                    // Top-anchored nameplates are pushed down (positive y) and the others pushed
                    // up, so the pinned chat sits clear of the screen edge, at 0.13.
                    val top = template.anchor == Anchor.TOP_LEFT || template.anchor == Anchor.TOP_RIGHT
                    val text = pinned.text
                    val values = mapOf(
                        "name" to pinned.name,
                        style.textKey to (CustomEventTruncation.truncate(style.maxLength, text) ?: text),
                    )
                    // The same placement is used in both orientations.
                    ComponentInstance(
                        "pinned-chat-$id",
                        template.id,
                        values,
                        portrait = ComponentPlacement(0f, if (top) 0.13f else -0.13f, 1f),
                        landscape = ComponentPlacement(0f, if (top) 0.13f else -0.13f, 1f),
                        startedAtMs = now,
                    )
                }
                pinComposer.setInstances(listOfNotNull(component))
                pinLayer.shownId = id
            }
        } else {
            // On the first pass without a message the instances are cleared and the composer is
            // kept 400 ms past now, so it stays in the layer list during the fade-out.
            pinComposer = pinLayer.composer
            if (pinComposer != null) {
                if (pinLayer.shownId != null) {
                    pinLayer.shownId = null
                    pinComposer.setInstances(emptyList())
                    pinLayer.hideAt = now + 400L
                }
                // On that first pass now is still before hideAt, so only a later pass drops the
                // composer.
                if (now >= pinLayer.hideAt) {
                    pinLayer.composer = null
                    pinComposer = null
                }
            }
        }

        val pinAfter = pinnedState
        // Positive only while an emptied composer is still kept; the extra 1 ms makes sure the
        // posted recompose runs at or after hideAt and drops it. Each pass inside the window posts
        // another recompose.
        val hideDelay = (if (pinAfter.composer != null && pinAfter.shownId == null) pinAfter.hideAt else 0L) -
            System.currentTimeMillis()
        if (hideDelay > 0L) {
            // Recompose once the pinned message's fade-out has passed.
            mainHandler.postDelayed({ launchSceneJob() }, hideDelay + 1L)
        }

        // Layer order: live base, frame overlay, outline overlay (only when there is no scene
        // layer), then the pinned chat.
        val layers = buildList<Any> {
            if (composerState.showLayer) {
                val liveKit = sceneConfig
                if (liveKit != null) {
                    val landscape = mirrored
                    var live = liveComposer
                    // Built once per controller; saved layout overrides are read for the kit id,
                    // with mirrored passed as landscape, so later preference changes are not
                    // picked up here.
                    if (live == null) {
                        live = Composer(getLayoutEngine(), styleProvider, env)
                        val prefs = LayoutPrefs(context)
                        val kitId = liveKit.id
                        val saved = if (kitId == null) {
                            emptyMap()
                        } else {
                            prefs.overridesFor(kitId, landscape)
                        }
                        live.setInstances(
                            filterHidden(
                                LayoutOverrides.applyVisible(
                                    candidateProvider.compose(liveKit.getScene(ChatEvent.LIVE), env, System.currentTimeMillis()),
                                    saved,
                                    landscape,
                                ),
                            ),
                        )
                        liveComposer = live
                    }
                    add(live)
                }
            }
            if (composerState.showOverlay) {
                cachedOverlay?.let { add(it) }
            }
            if (composerState.sceneLayer == null && outlineOverlay.items.isNotEmpty()) add(outlineOverlay)
            if (pinComposer != null) add(pinComposer)
        }
        // False only when there is no scene layer, no base layer, no overlay and the layer list is
        // empty.
        val hasContent = !(composerState.sceneLayer == null && !composerState.showLayer &&
            !composerState.showOverlay && layers.isEmpty())
        // The source is marked hidden before composed renderers are installed and unhidden only
        // after they are replaced, so hidden stays set whenever content is composed.
        if (!destroyed) {
            if (hasContent) {
                hidden = true
                refreshLayout()
            }
            // With a scene layer the compositor source is set before the renderers; without one
            // the renderers are set first and the source is cleared after.
            if (layer != null) {
                (pageView.target as MediaProjectionSource).renderer.compositorState.source = layer
                pageView.setRenderers(layers)
            } else {
                pageView.setRenderers(layers)
                (pageView.target as MediaProjectionSource).renderer.compositorState.source = null
            }
            if (!hasContent) {
                hidden = false
                refreshLayout()
            }
        }
    }

    /** Loads the avatar, builds the component env and resolves the live kit and frame overlay. */
    private fun loadProfile() {
        // Set first, so the profile load runs at most once even if a later step fails.
        avatarRequested = true
        // A blank URL is treated as no avatar.
        val avatarUrl = account.avatarUrl?.takeUnless { it.isBlank() }
        val avatar: Bitmap? = if (avatarUrl != null) {
            try {
                val requests = Glide.with(context.applicationContext)
                // get blocks this IO thread for up to 4 seconds; the ARGB_8888 copy is a separate
                // bitmap, so it stays usable after clear releases the request in the finally
                // block.
                val future = requests.asBitmap().load(avatarUrl).submit(256, 256)
                try {
                    future.get(4L, TimeUnit.SECONDS).copy(Bitmap.Config.ARGB_8888, false)
                } finally {
                    requests.clear(future)
                }
            } catch (e: Exception) {
                Logger.error()
                null
            }
        } else {
            null
        }
        val locale = Locale.getDefault()
        env = ComponentEnv(account.name, avatar, account.channelUrl, account.platform, locale, LiveStrings.createResolver(context))
        // A pro kit is dropped for non-premium users.
        var kit = sceneProvider.findKit(config.kitId)
        if (kit != null) {
            val pro = kit.pro
            val premium = isPremium()
            if (pro && !premium) kit = null
        }
        sceneConfig = kit
        // Losing the kit turns live mode off; the scene falls back to LIVE unless it is BRB, and
        // the BRB state is reported.
        if (kit == null && liveActive) {
            Logger.warn()
            liveActive = false
            if (sceneState.value != ChatEvent.BRB) {
                sceneState.value = ChatEvent.LIVE
            }
            notifyBrbChanged()
        }
        // The frame overlay gets the same avatar as the env.
        val template = overlayTemplate
        if (template != null) {
            val frameAccount = FrameFactory.accountFor(account.name, account.platform, account.channelUrl)
            cachedOverlay = OverlayItem(FrameFactory.create(context, template, frameAccount, avatar))
        }
    }

    /** Drops pro-only components unless the user is premium. */
    private fun filterHidden(list: ArrayList<ComponentInstance>): List<ComponentInstance> {
        // For non-premium users, components whose template cannot be loaded are kept; only those
        // whose template is marked pro are removed.
        if (isPremium()) return list
        return list.filter { getLayoutEngine().getTemplate(it.templateId)?.pro != true }
    }

    fun getLayoutEngine(): ComponentLoader = layoutLoader

    fun isBrb(): Boolean = sceneState.value == ChatEvent.BRB

    /** Whether the scene is past its waiting screen: the game shows, or the break screen covers it. */
    fun isLive(): Boolean = sceneState.value == ChatEvent.LIVE || isBrb()

    /** Whether [name] and [text], truncated as they are for pinning, match the message held for pinning. */
    fun isPinnedFrom(name: String, text: String): Boolean {
        // Uses the pin limits of 140 characters for text and 28 for the name; a blank name
        // compares as "", and blank text as null.
        val current = pinnedMessageHolder ?: return false
        return current.text == CustomEventTruncation.truncate(140, text) &&
            current.name == (CustomEventTruncation.truncate(28, name) ?: "")
    }

    /**
     * Every recompose path ends here; the mutex runs one job at a time, so the first job finishes
     * loading the profile before any scene is applied.
     */
    override fun launchSceneJob() {
        scope.launch {
            lock.withLock {
                if (!avatarRequested) loadProfile()
                applyScene(sceneState.value)
            }
        }
    }

    /** Pinned message changed: notify the listener and recompose the scene. */
    fun onPinnedChanged() {
        // The holder is copied before the job launches, so the job composes whatever the holder
        // held at this call.
        pinnedMessage = pinnedMessageHolder
        onStateChanged?.invoke()
        launchSceneJob()
    }

    /**
     * Switch the on-screen scene. Without a live kit every scene but BRB falls back to LIVE.
     */
    fun setScene(id: ChatEvent) {
        if (destroyed) return
        // Example: with no live kit, WAITING becomes LIVE; if the scene is already LIVE the call
        // returns without saving or recomposing.
        fun release(id: ChatEvent): ChatEvent = if (!liveActive && id != ChatEvent.BRB) ChatEvent.LIVE else id
        val effective = release(id)
        if (effective == sceneState.value) return
        sceneState.value = effective
        // Reloads the stored look and changes only its scene, so other stored fields are written
        // back as they are.
        stateStore.save(stateStore.loadDefault().copy(scene = effective))
        notifyBrbChanged()
        launchSceneJob()
    }

    /** Reports entering or leaving BRB to [onAudioMuted], only when that changes. */
    private fun notifyBrbChanged() {
        fun inBrb(): Boolean = sceneState.value == ChatEvent.BRB
        val brb = inBrb()
        if (brb == brbShown) return
        brbShown = brb
        onAudioMuted(brb)
    }

    /** Pushes the hidden state (composed content or aspect mismatch) to the source. */
    @Synchronized
    fun refreshLayout() {
        // Synchronized because it is called from scope jobs and from other threads; applyHidden
        // runs on the source's handler, and if that handler is null only the flag is set.
        if (destroyed) return
        val hide = hidden || aspectMismatch
        val src = pageView.target as MediaProjectionSource
        src.hidden = hide
        src.handler?.post { src.applyHidden() }
    }

    /**
     * Source frame size changed: update the renderer viewport and outline overlay, and recompute whether the
     * source aspect differs from the screen aspect by more than 2%. Returns whether that changed.
     */
    fun onSizeChanged(w: Int, h: Int): Boolean {
        val mp = pageView.target as MediaProjectionSource
        // Non-positive sizes clear the screen size.
        mp.renderer.compositorState.screenSize = if (w > 0 && h > 0) ScreenSize(w, h) else null
        outlineOverlay.currentFrame = w
        outlineOverlay.frameStep = h
        // BLACK fill never counts as a mismatch. Example: screen 1080x2400 has aspect 0.45 and
        // source 1080x2340 has 0.4615; the difference divided by 0.45 is about 0.026, which is
        // above 0.02, so they mismatch.
        val mismatch = displayMode != FillMode.BLACK && w > 0 && h > 0 && screenWidth > 0 && screenHeight > 0 &&
                abs(w.toFloat() / h - screenWidth.toFloat() / screenHeight) / (screenWidth.toFloat() / screenHeight) > 0.02f
        // Only records the flag; refreshLayout is not called here.
        if (mismatch == aspectMismatch) return false
        aspectMismatch = mismatch
        return true
    }

    object CustomEventTruncation {
        /** [text] trimmed and cut to [max] characters, the last an ellipsis; null when it is blank. */
        fun truncate(max: Int, text: String): String? {
            val trimmed = text.trim()
            if (trimmed.isEmpty()) return null
            return if (trimmed.length <= max) trimmed else trimmed.take(max - 1).trimEnd() + "\u2026"
        }
    }
}

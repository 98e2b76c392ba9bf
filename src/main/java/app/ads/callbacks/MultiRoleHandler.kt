/*
 * Routes callbacks from many unrelated roles through one class: ad SDK events, window insets,
 * action modes, manifest parsing, name lookups, GL drawing, event-message encoding,
 * work-dependency queries, layout-node sets and a state view. An integer kind, fixed at
 * construction, picks the role, and two untyped slots, primary and secondary, hold that role's
 * collaborators. Each constructor sets the kind and fills the slots. Each interface method then
 * casts the slots to the types its role expects and forwards to them or works on them. A method
 * from one role called on an instance built for another fails at its cast, and most methods do not
 * check kind first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.ads.callbacks

import androidx.appcompat.view.ActionMode
import actionmode.ModeCallback
import actions.ActionClickListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TRIANGLE_STRIP
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawArrays
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform1fv
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUniformMatrix4fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer
import android.os.Handler
import android.util.SparseArray
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.node.LayoutNode
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import app.melvibex.MelviBexController
import app.binding.SummaryBinding
import app.streaming.AccountManager2
import app.streaming.StatusListener
import appcompat.CompatCallback
import appcompat.CompatDelegate
import appcompat.FadeOutListener
import callbacks.LoginResultCallback
import clicks.ClickBinder
import com.dalnetix.lily.live.model.ReStream
import com.appodeal.ads.ShowError
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.facebook.login.StartActivityDelegate
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.common.base.Preconditions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.renlarix.sdk.AdError
import com.renlarix.sdk.RenlaRixRewardedAd
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import androidx.room.util.query
import delivery.PendingDelivery
import dispatch.DispatchRunnable
import com.dalnetix.lily.live.model.TwitchCategory as Entry
import entries.EntrySource
import errors.AuthError as RequestFailure
import gl.FrameShape
import gl.GlMatrices
import gl.TextureProgram
import holders.LauncherHolder
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lookup.LookupRecord
import lookup.LookupRepository
import lookup.LookupResponse
import lookup.NameQuery
import manifest.CopyableManifest
import mapping.toEntry
import media.EventFlags
import android.view.MenuItem as MenuEntry
import androidx.media3.extractor.metadata.emsg.EventMessage as EventMessageData
import naming.LazyLabel
import nodes.NodeSet
import org.json.JSONObject
import parsing.ManifestParser
import listeners.AuthCallback as ResponseListener
import androidx.room.RoomSQLiteQuery as BoundQuery
import androidx.room.RoomDatabase as RoomDb
import source.SourceStream
import app.async.FacebookTabAction as StateAction
import stateview.StateActionHandler

/**
 * The kind is fixed for the life of the instance, but both slots stay writable, so the shader and
 * program properties and clear() can replace or drop a role's collaborators afterwards.
 */
class MultiRoleHandler : OnApplyWindowInsetsListener, com.appodeal.ads.adapters.iab.utils.b_2, RenlaRixRewardedAd.Listener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener, StartActivityDelegate, com.moloco.sdk.internal.publisher.h1_2,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2, EntrySource,
    ResponseListener, ModeCallback,
    ManifestParser, app.render.CommandRenderer {
    /**
     * Selects the role. Only toString, a() and the kind-only constructor branch on it; every other
     * method assumes the caller picked a matching instance.
     */
    @JvmField
    val kind: Int
    /**
     * The first collaborator slot. Its type depends on kind, for example a Rect for kind 2, an
     * UnifiedRewardedCallback for kind 7 and a FrameShape for kind 25.
     */
    @JvmField
    var primary: Any? = null
    /**
     * The second collaborator slot, typed per kind like primary.
     */
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The reversed flag is not read, so the slots end up exactly as the first constructor would
     * set them, with only the parameter order differing.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, reversed: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Stores the application context rather than the given one, so this instance does not hold on
     * to a shorter-lived context passed in.
     */
    constructor(dispatcher: MelviBexController, context: Context) : this(kind = 3, primary = context.applicationContext, secondary = dispatcher)

    /**
     * Rewarded-ad role: every RenlaRixRewardedAd listener method forwards to the callback in
     * primary, and onAdLoaded reads field a of the holder in secondary to build impression data.
     */
    constructor(renlaRixAdHolder: com.appodeal.ads.adapters.renlarix.rewarded.b_2, callback: UnifiedRewardedCallback) : this(kind = 7, primary = callback, secondary = renlaRixAdHolder)

    /**
     * The secondary slot starts as a state flow holding an empty list.
     */
    constructor(sessionManager: com.appodeal.ads.utils.session.e_2) : this(kind = 8, primary = sessionManager, secondary = MutableStateFlow(emptyList<Any?>()))

    /**
     * Banner role: primary holds the result of the factory call built from all the services, and
     * the ad-event methods cast it and forward to it. The listener is kept in secondary as well.
     */
    constructor(
        listener: BannerAdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: com.moloco.sdk.internal.publisher.j0_2,
        provideBUrlData: com.moloco.sdk.internal.publisher.j0_2,
        adType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        extraEvents: com.moloco.sdk.internal.publisher.j0_2?
    ) : this(
        kind = 11,
        primary = com.bumptech.glide.c_2.e(
            listener, appLifecycleTrackerService, customUserEventBuilderService, provideSdkEvents,
            provideBUrlData, adType, metricsRecorder, extraEvents, 608
        ),
        secondary = listener
    )

    /**
     * Kind 26 first sets secondary to null, then replaces it with a lazy label built from this
     * instance, so toString computes the label on first use and returns the cached string
     * afterwards.
     */
    constructor(name: String) : this(kind = 26, primary = name, secondary = null) {
        secondary = lazy(LazyLabel(this, 16))
    }

    /**
     * GL role: drawFrame reads the shape from primary and the program from secondary.
     */
    constructor(program: TextureProgram) : this(kind = 25, primary = FrameShape(3), secondary = program)

    /** Kind 25's program, which the game compositor deletes and clears when it tears down. */
    var shader: Any?
        get() = secondary
        set(value) {
            // The shader and program properties both alias secondary, so setting either one also
            // changes what the other returns.
            secondary = value
        }

    /** Kind 25's program as the camera renderer's render loop reads it (app.dispatch4.DispatchRunnable kind 15). */
    var program: Any?
        get() = secondary
        set(value) {
            secondary = value
        }

    /**
     * State-view role, used by showState and bindAction.
     */
    constructor(binding: SummaryBinding, onAction: StateActionHandler) : this(kind = 5, primary = binding, secondary = onAction)

    /**
     * Work-dependency role: getDependentWorkIds reads the database from primary.
     */
    constructor(database: WorkDatabase_Impl) : this(kind = 0, primary = database, secondary = com.moloco.sdk.acm.db.e_2(database, 2))

    constructor(bytes: ByteArray) : this(kind = 28, primary = bytes, secondary = null)

    /**
     * Fills the slots according to kind. This constructor accepts any kind, including kinds that
     * other constructors normally build.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                // 512 is only the initial capacity. encode resets this buffer on each call, and
                // the DataOutputStream writes into it.
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
            // Insertion-ordered maps for kind 22, whereas kind 29 gets unordered HashMaps.
            22 -> {
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            // Kind 23 leaves both slots null.
            23 -> {
            }
            29 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                // Every other kind gets two node sets for add and isNotEmpty; for example
                // MultiRoleHandler(5) gets node sets rather than a binding.
                primary = NodeSet(1)
                secondary = NodeSet(1)
            }
        }
    }

    /**
     * Kind 24 copies, for each flag key set in states, the matching EventTime out of array. A key
     * missing from array makes checkNotNull throw.
     */
    constructor(states: EventFlags, array: SparseArray<*>) : this(kind = 24, primary = states, secondary = null) {
        val availableFlags = states.flags
        val list = SparseArray<EventTime>(availableFlags.size())
        for (i in 0..<availableFlags.size()) {
            Preconditions.checkElementIndex(i, availableFlags.size())
            val key = availableFlags.keyAt(i)
            // keyAt returns keys in ascending order, so append keeps the new SparseArray sorted.
            // For flag keys 2 and 5 it holds array[2] then array[5].
            list.append(key, Preconditions.checkNotNull(array[key] as EventTime?))
        }
        secondary = list
    }

    /**
     * The Rect in primary is scratch space, overwritten on every insets pass.
     */
    constructor(pager: ViewPager) : this(kind = 2, primary = Rect(), secondary = pager)

    /**
     * The holder must also be an Activity or this cast throws. onError and onResponse later read
     * primary back as the StatusListener.
     */
    constructor(manager: AccountManager2, holder: StatusListener) : this(kind = 18, primary = holder as Activity, secondary = manager)

    /**
     * Facebook login role: startActivityForResult and activityContext use the activity. Nothing in
     * this class reads the callback manager in secondary.
     */
    constructor(activity: FragmentActivity, callbackManager: com.facebook.internal.h_2) : this(kind = 10, primary = activity, secondary = callbackManager)

    /**
     * Action-mode role: menu events go to the wrapped callback in primary, and onCreate and
     * onDestroy also adjust the CompatDelegate in secondary.
     */
    override fun onItemClicked(mode: ActionMode, item: MenuEntry): Boolean {
        return (primary as ModeCallback).onItemClicked(mode, item)
    }

    /**
     * Kind 6 forwards to primary's a(), and kind 11 forwards to the banner object in primary. Any
     * other kind treats primary as a template ad holder, starts the display-event collection and
     * then calls secondary's a().
     */
    override fun a() {
        when (kind) {
            6 -> {
                (primary as com.explorestack.iab.vast.activity.e_2).a()
            }

            else -> {
                if (kind != 11) {
                    MolocoLogger.info(
                        "WebviewAd",
                        "Ad load successful, start collecting playlist item displaying events"
                    )
                    val adHolder = primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a
                    val renderer = adHolder.e
                    val communicationHub = adHolder.d
                    // Starts collecting the playlist item display events on the renderer's scope
                    renderer.e.launch(
                        block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c_2(renderer, communicationHub, null, 3)
                    )
                    (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2).a()
                } else {
                    (primary as com.moloco.sdk.internal.publisher.a).a()
                }
            }
        }
    }

    /**
     * Has no kind check and always casts primary to the vast activity type before calling its d().
     */
    override fun b() {
        (primary as com.explorestack.iab.vast.activity.e_2).d()
    }

    /**
     * Records the failure in Crashlytics first, then hands only the message to the status listener
     * in primary.
     */
    override fun onError(error: RequestFailure) {
        FirebaseCrashlytics.getInstance().recordException(error)
        (primary as StatusListener).onMessage(error.message)
    }

    @Throws(IOException::class)
    override fun parse(url: Uri, stream: SourceStream): Any {
        val manifest = (primary as ManifestParser).parse(url, stream) as CopyableManifest
        val streamKeys = secondary as List<*>?
        return if (streamKeys != null && !streamKeys.isEmpty()) {
            manifest.copy(streamKeys) as CopyableManifest
        } else {
            manifest
        }
    }

    override fun e(completeView: com.appodeal.ads.adapters.iab.utils.a) {
        (secondary as com.appodeal.ads.adapters.iab.vast.unified.b_2).a.onAdClicked(completeView)
    }

    /**
     * Each name becomes an entry with empty first and last fields, the same placeholder shape load
     * uses for names it cannot match.
     */
    override fun defaultEntries(): List<Entry> {
        return (secondary as NameQuery).names.map { name -> Entry("", name, "") }
    }

    /**
     * Returns 3 for every instance, whatever its kind.
     */
    override fun typeCode(): Int {
        return 3
    }

    override fun h(molocoAd: MolocoAd, request: String?) {
        (primary as com.moloco.sdk.internal.publisher.a).h(molocoAd, request)
    }

    /**
     * A node added to primary is always kept there. Otherwise it goes into secondary only if
     * primary lacks it. A node put in secondary first and in primary later ends up in both sets.
     */
    fun add(node: LayoutNode, addToPrimary: Boolean) {
        val primarySet = this.primary as NodeSet
        if (addToPrimary) {
            primarySet.add(node)
            return
        }
        if (!primarySet.members.contains(node)) {
            (secondary as NodeSet).add(node)
        }
    }

    /**
     * A null pair hides the field and leaves its old text and click binding in place. A pair sets
     * the text resource and binds a click listener that carries this instance and the action.
     */
    fun bindAction(field: TextView, item: Pair<Int, StateAction>?) {
        field.setVisibility(if (item != null) View.VISIBLE else View.GONE)
        if (item != null) {
            val textRes = item.first
            val action = item.second
            field.setText(textRes)
            ClickBinder.bind(field, ActionClickListener(9, this, action))
        }
    }

    /**
     * Only the slots are dropped while kind stays, so any later method that casts a slot to a
     * non-null type fails.
     */
    fun clear() {
        this.primary = null
        this.secondary = null
    }

    /**
     * Kind 24: reads the flag bit straight from the stored EventFlags, not from the copied
     * EventTime array.
     */
    fun contains(flag: Int): Boolean {
        return (this.primary as EventFlags).flags.get(flag)
    }

    /**
     * Converts the JSON into a ReStream by passing its string form through Gson. It then stores
     * the ReStream on the account manager and asks the manager to load ingests, in that order.
     */
    override fun onResponse(json: JSONObject) {
        val gson: Gson = Gson()
        val jsonString = json.toString()
        val reStream = gson.fromJson(jsonString, ReStream::class.java)
        val manager = secondary as AccountManager2
        manager.setRestream(reStream)
        manager.loadRestreamIngests(primary as StatusListener, true)
    }

    /**
     * Sends the raw input through the client and maps each parsed record to an entry. Unlike load,
     * it adds no placeholders.
     */
    override suspend fun search(input: String): List<Entry> {
        val searchRepository = primary as LookupRepository
        val client = searchRepository.client
        val response = client.execute(com.appodeal.ads.y5_2(18, client, input)) as LookupResponse
        val records = LookupRepository.parse(searchRepository, response) as Iterable<LookupRecord>
        return records.map { record -> toEntry(record) }
    }

    /**
     * Requests a new insets pass on the sub-decor before the wrapped callback builds the menu.
     */
    override fun onCreate(mode: ActionMode, menu: Menu): Boolean {
        val delegate = this.secondary as CompatDelegate
        ViewCompat.requestApplyInsets(delegate.subDecor)
        return (this.primary as ModeCallback).onCreate(mode, menu)
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        (primary as com.moloco.sdk.internal.publisher.a).onAdClicked(molocoAd)
    }

    override fun onAdClosed() {
        (primary as UnifiedRewardedCallback).onAdClosed()
    }

    /**
     * Reports the error on the callback first, then maps it to a LoadingError. ShowFailed becomes
     * a show failure and every other result becomes a load failure.
     */
    override fun onAdError(error: AdError) {
        val callback: UnifiedAdCallback = this.primary as UnifiedRewardedCallback
        callback.printError(error.errorMessage, error.errorCode)
        when (val loadingError = com.moloco.sdk.internal.publisher.h0_2.c(error)) {
            LoadingError.ShowFailed -> {
                // A null SDK message is passed on as an empty string.
                val message: String = error.errorMessage ?: ""
                callback.onAdShowFailed(
                    ShowError.NetworkShowError.ErrorOnCallback(message, error.errorCode)
                )
            }

            else -> callback.onAdLoadFailed(loadingError)
        }
    }

    override fun onAdExpired() {
        (primary as UnifiedRewardedCallback).onAdExpired()
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        (primary as com.moloco.sdk.internal.publisher.a).onAdHidden(molocoAd)
    }

    /**
     * Both calls get the same impression data, and revenue is reported before the load event.
     */
    override fun onAdLoaded() {
        val impressionData: ImpressionLevelData =
            com.moloco.sdk.internal.publisher.h0_2.b((secondary as com.appodeal.ads.adapters.renlarix.rewarded.b_2).a)
        val callback = this.primary as UnifiedRewardedCallback
        callback.onAdRevenueReceived(impressionData)
        callback.onAdLoaded(impressionData)
    }

    /**
     * No fill is reported as a load failure with LoadingError.NoFill.
     */
    override fun onAdNotFilled() {
        (primary as UnifiedRewardedCallback).onAdLoadFailed(LoadingError.NoFill)
    }

    /**
     * The SDK's render event is reported as the ad being shown.
     */
    override fun onAdRendered() {
        (primary as UnifiedRewardedCallback).onAdShown()
    }

    /**
     * Each child gets the same insets, and the Rect keeps the per-side minimum. For insets of top
     * 80 and bottom 120, a child returning top 0, bottom 120 and another returning top 80, bottom
     * 0 leave top 0 and bottom 0. If the view itself consumes the insets, children are not
     * dispatched to at all.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val pager: ViewGroup = secondary as ViewPager
        val modifiedInsets: WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, windowInsets)
        if (modifiedInsets.isConsumed) {
            return modifiedInsets
        }

        val insetRect = primary as Rect
        insetRect.left = modifiedInsets.systemWindowInsetLeft
        insetRect.top = modifiedInsets.systemWindowInsetTop
        insetRect.right = modifiedInsets.systemWindowInsetRight
        insetRect.bottom = modifiedInsets.systemWindowInsetBottom
        val childCount = pager.childCount
        for (i in 0..<childCount) {
            // Keep the smallest inset consumed by any child
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), modifiedInsets)
            insetRect.left = Math.min(childInsets.systemWindowInsetLeft, insetRect.left)
            insetRect.top = Math.min(childInsets.systemWindowInsetTop, insetRect.top)
            insetRect.right = Math.min(childInsets.systemWindowInsetRight, insetRect.right)
            insetRect.bottom = Math.min(childInsets.systemWindowInsetBottom, insetRect.bottom)
        }
        return modifiedInsets.replaceSystemWindowInsets(insetRect.left, insetRect.top, insetRect.right, insetRect.bottom)
    }

    /**
     * Stores the loaded form on the consent holder in primary, logs, and resumes the suspended
     * caller in secondary with a successful Result.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        (primary as com.appodeal.consent.ump.d_2).c = consentForm
        com.facebook.appevents.m_2.O(6, "[UMP] UmpConsentForm - OnConsentFormLoadSuccessListener", null)
        val continuation = secondary as CancellableContinuation<Any?>
        val outcome = Unit.asSuccess()
        continuation.resumeWith(Result.success(outcome))
    }

    /**
     * Earning the reward is reported as the ad finishing.
     */
    override fun onUserEarnedReward() {
        (primary as UnifiedRewardedCallback).onAdFinished()
    }

    /**
     * Runs the wrapped callback's cleanup first. It then drops a pending popup show, replaces any
     * running fade with a new fade to alpha 0, and notifies the app callback. Finally it clears
     * the mode and refreshes insets and back handling.
     */
    override fun onDestroy(mode: ActionMode) {
        (primary as ModeCallback).onDestroy(mode)
        val delegate = secondary as CompatDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            // A previous fade is cancelled so only one animation drives the view's alpha, and
            // fadeAnim tracks the new one.
            val previousAnimator: ViewPropertyAnimatorCompat? = delegate.fadeAnim
            if (previousAnimator != null) {
                previousAnimator.cancel()
            }
            val fadeOut = ViewCompat.animate(delegate.actionModeView)
            fadeOut.alpha(0f)
            delegate.fadeAnim = fadeOut
            fadeOut.setListener(FadeOutListener(this, 2))
        }
        (delegate.appCompatCallback as CompatCallback).onSupportActionModeFinished(delegate.actionMode)
        // Cleared only after the app callback has received the finished mode.
        delegate.actionMode = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
        delegate.updateBackCallbackState()
    }

    /** The audio event dispatcher's listener (the role of dispatch(delivery): primary is its handler). */
    val listener: Any?
        get() = secondary

    /**
     * The delivery is posted to the handler in primary as a runnable that carries this instance.
     * With no handler, the delivery is dropped.
     */
    fun dispatch(delivery: PendingDelivery) {
        synchronized(delivery) { }
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(5, this, delivery))
        }
    }

    override fun onPrepare(mode: ActionMode, menu: Menu): Boolean {
        return (primary as ModeCallback).onPrepare(mode, menu)
    }

    /**
     * Timeout errors go to the listener in secondary.
     */
    override fun s(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a) {
        (this.secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2).s(timeoutError)
    }

    /**
     * Each call registers a new launcher under the same key. The holder gets the launcher after
     * registration so the result callback, built before the launcher existed, can reach it.
     * requestCode is not used.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        val launcherHolder = LauncherHolder(14, false)
        val activityResultRegistry = (primary as FragmentActivity).activityResultRegistry
        val launcher = activityResultRegistry.register(
            "facebook-login",
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            LoginResultCallback(15, this, launcherHolder)
        )
        launcherHolder.launcher = launcher
        launcher.launch(intent, null)
    }

    /**
     * Facebook login role: the activity in primary serves as the launching context.
     */
    override val activityContext: Activity
        get() = primary as FragmentActivity

    /**
     * Kind 14 joins the two slots as strings, so primary "a" with a null secondary prints "a,
     * null". Kind 26 returns its lazy label. Every other kind uses the default Object string.
     */
    override fun toString(): String {
        if (kind != 14) {
            return if (kind != 26) {
                super.toString()
            } else {
                (secondary as Lazy<*>).value as String
            }
        } else {
            val first = primary as String?
            val second = secondary as String?
            return "$first, $second"
        }
    }

    /**
     * An empty lookup result returns no entries at all, unlike defaultEntries. Otherwise the
     * case-insensitive match takes the first found entry, so names "Foo" and "bar" with only "foo"
     * found give the found entry and a placeholder for "bar". Duplicate names yield duplicate
     * entries.
     */
    override suspend fun load(): List<Entry> {
        val query = secondary as NameQuery
        val searchRepository = primary as LookupRepository
        val client = searchRepository.client
        val response = client.execute(com.appodeal.ads.y5_2(19, client, query.names)) as LookupResponse
        val records = LookupRepository.parse(searchRepository, response) as List<LookupRecord>
        if (records.isEmpty()) {
            return emptyList()
        }
        val names = query.names
        val found = records.map { record -> toEntry(record) }
        // One entry per requested name: the matching found entry, or an empty placeholder
        return names.map { name ->
            found.firstOrNull { entry -> entry.name.equals(name, ignoreCase = true) } ?: Entry("", name, "")
        }
    }

    /**
     * Draws the bound texture as a triangle strip with an identity model-view-projection and the
     * caller's texture matrix. Afterwards it disables both attribute arrays and binds texture and
     * program back to zero.
     */
    override fun drawFrame(textureId: Int, matrix: FloatArray) {
        val prog       = secondary as TextureProgram
        val identity   = GlMatrices.IDENTITY_MATRIX
        val shape      = primary as FrameShape
        val vertexBuf  = shape.vertexArray
        val vertexCount = shape.vertexCount
        val coordsPerVertex = shape.coordsPerVertex
        val vertexStride = shape.vertexStride
        val texBuf     = shape.texCoordArray
        val texStride  = shape.texCoordStride

        glUseProgram(prog.programHandle)
        glActiveTexture(GL_TEXTURE0)
        val target = prog.textureTarget
        glBindTexture(target, textureId)
        glUniformMatrix4fv(prog.mvpMatrixLoc, 1, false, identity, 0)
        glUniformMatrix4fv(prog.texMatrixLoc, 1, false, matrix, 0)
        val positionLoc = prog.positionLoc
        glEnableVertexAttribArray(positionLoc)
        glVertexAttribPointer(prog.positionLoc, coordsPerVertex, GL_FLOAT, false, vertexStride, vertexBuf)

        val texCoordLoc = prog.textureCoordLoc
        glEnableVertexAttribArray(texCoordLoc)
        // Texture coordinates always have two floats per vertex, whatever the shape's position
        // coordinate count.
        glVertexAttribPointer(prog.textureCoordLoc, 2, GL_FLOAT, false, texStride, texBuf)

        val kernelLoc = prog.kernelLoc
        // GL returns a location of -1 for a uniform the shader lacks, so the kernel uniforms are
        // set only for programs that declare them.
        if (kernelLoc >= 0) {
            glUniform1fv(kernelLoc, 9, prog.kernel, 0)
            glUniform2fv(prog.texOffsetLoc, 9, prog.texOffset, 0)
            glUniform1f(prog.colorAdjustLoc, 0.0f)
        }
        glDrawArrays(GL_TRIANGLE_STRIP, 0, vertexCount)
        glDisableVertexAttribArray(positionLoc)
        glDisableVertexAttribArray(texCoordLoc)
        glBindTexture(target, 0)
        glUseProgram(0)
    }

    /**
     * The layout is: scheme and value, each followed by a zero byte, then duration and id as
     * big-endian longs, then the raw data. writeBytes keeps only the low byte of each character.
     */
    fun encode(message: EventMessageData): ByteArray {
        var out: DataOutputStream
        out = secondary as DataOutputStream
        var byteStream: ByteArrayOutputStream
        byteStream = this.primary as ByteArrayOutputStream
        // Resetting the shared buffer first makes the returned array hold only this message.
        byteStream.reset()
        try {
            out.writeBytes(message.schemeIdUri)
            out.writeByte(0)
            out.writeBytes(message.value)
            out.writeByte(0)
            out.writeLong(message.durationMs)
            out.writeLong(message.id)
            out.write(message.messageData)
            out.flush()
            return byteStream.toByteArray()
        } catch (ex: IOException) {
            // IOException is rethrown unchecked, so callers need not declare it.
            throw RuntimeException(ex)
        }
    }

    /**
     * Returns the ids of work that depends on the given prerequisite. A null id binds NULL, and
     * since = NULL is never true in SQL the list then comes back empty.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val database: RoomDb = primary as WorkDatabase_Impl

        val sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val roomSQLiteQuery = BoundQuery.acquire(sql, 1)
        if (id == null) {
            roomSQLiteQuery.bindNull(1)
        } else {
            roomSQLiteQuery.bindString(1, id)
        }

        // Room requires that this blocking read not run inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, roomSQLiteQuery, false)
        val workIds: ArrayList<String?>
        try {
            workIds = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                workIds.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            roomSQLiteQuery.release()
        }
        return workIds
    }

    /**
     * Returns true when either node set has a member, and false only when both are empty.
     */
    fun isNotEmpty(): Boolean {
        return !((secondary as NodeSet).members.isEmpty() && (primary as NodeSet).members.isEmpty())
    }

    /**
     * Shows the root and fills the state view. Exactly one of the icon text and the image is
     * visible, chosen by whether iconText is null. The why line follows showWhy, and each button
     * is hidden when its action pair is null.
     */
    fun showState(
        iconText: String?,
        titleRes: Int,
        messageRes: Int,
        showWhy: Boolean = false,
        primaryAction: Pair<Int, StateAction>? = null,
        secondaryAction: Pair<Int, StateAction>? = null
    ) {
        val binding = this.primary as SummaryBinding
        val root: View = binding.root as NestedScrollView
        root.setVisibility(View.VISIBLE)
        val iconField = binding.firstSlot as TextView
        iconField.setVisibility(if (iconText != null) View.VISIBLE else View.GONE)
        iconField.setText(iconText)
        val iconImage: View = binding.image as ImageView
        iconImage.setVisibility(if (iconText == null) View.VISIBLE else View.GONE)
        (binding.secondSlot as TextView).setText(titleRes)
        binding.thirdText.setText(messageRes)
        val whyField: View = binding.thirdSlot as TextView
        whyField.setVisibility(if (showWhy) View.VISIBLE else View.GONE)
        val primaryButton = binding.firstText
        this.bindAction(primaryButton, primaryAction)
        val secondaryButton = binding.secondText
        this.bindAction(secondaryButton, secondaryAction)
    }

    /**
     * Internal renderer errors go to the listener in secondary.
     */
    override fun b(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) {
        (this.secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2).b(internalError)
    }

    /**
     * Rewarded-ad role: a click goes to the callback in primary.
     */
    override fun onAdClicked() {
        (primary as UnifiedRewardedCallback).onAdClicked()
    }
}

/*
 * Runs one of many short jobs as a coroutine body, with a numeric case choosing the job and two
 * untyped slots holding its inputs, which each branch casts to the types it expects. A caller
 * builds an instance with the case and its captured values. Each time the coroutine starts, create
 * makes a fresh copy and, for some cases, puts the incoming value into the first slot; invoke then
 * runs invokeSuspend on that copy. The jobs cover the overlay editor, the saved-video and
 * end-of-stream screens, chat counting, capture state, ad callbacks, consent and session storage,
 * and attribution lookups. No branch suspends, so each one returns its result in a single pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "DEPRECATION")

package app.effects

import actions.EndScreenAction
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.format.DateUtils
import android.util.Base64
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.lifecycleScope
import attribution.AttributionStore
import callbacks.RefCallback
import capture.CaptureState
import chat.ChatStats
import chat.CountParser
import chat.EndStreamSummary
import chat.StreamStats
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.services.BaseOverlayService
import com.dalnetix.lily.live.services.EndScreenCallback
import com.dalnetix.lily.live.services.FacebookService
import com.dalnetix.lily.live.services.LifecycleOverlayService
import com.dalnetix.lily.live.services.MultiStreamService
import com.dalnetix.lily.live.services.RecorderService
import com.dalnetix.lily.live.services.ServiceAction
import com.dalnetix.lily.live.services.ServiceCallback
import com.dalnetix.lily.live.services.TwitchService
import com.dalnetix.lily.live.services.YouTubeService
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.appodeal.ads.VideoData
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.ext.toMap as jsonToMap
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.utils.Log
import com.appsflyer.AppsFlyerLib
import consent.ConsentStateStore
import databinding.LayoutEndStreamBinding
import display.WindowInsetsHelper
import download.Downloads
import endscreen.EndScreenRenderer
import endstats.EndStatsController
import extensions.ViewExtensions
import gamestate.CurrentGame
import history.HistorySource
import history.StreamHistory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import layouts.OverlayLayout
import media.MediaFiles
import org.json.JSONObject
import overlay.OverlayCatalog
import overlay.OverlayDefaults
import overlay.OverlayElement
import recording.PartStatus
import recording.SaveFailure
import recording.SaveState
import recording.VideoPart
import saved.PartClickListener
import saved.SavedVideoBlock
import sessiondata.SessionController
import sessionstorage.SessionRepository
import settings.ElementFilter
import sorting.ElementComparator
import stream.StreamConnector
import tasks.SuspendTask
import thumbnails.ThumbnailLoader
import ui.FeedbackClickListener
import app.bubble.overlay.OverlayController

/**
 * Coroutine body shared by several background jobs; [caseId] selects which job runs.
 */
class BackgroundTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set at construction and copied unchanged by create. It picks the branch in invokeSuspend,
     * and it also decides in create which constructor the fresh copy uses and where the incoming
     * value goes.
     */
    @JvmField
    val caseId: Int

    /**
     * Mutable because create overwrites it with the incoming value for cases 4, 6, 12, 14 and 19.
     * In every other case it keeps the value captured when the instance was built.
     */
    @JvmField
    var param1: Any?

    @JvmField
    val param2: Any?

    constructor(param1: Any?, param2: Any?, continuation: Continuation<*>?, caseId: Int) :
            super(2, continuation as Continuation<Any?>?) {
        // The arity 2 passed to the superclass matches the two-argument invoke below.
        this.caseId = caseId
        this.param1 = param1
        this.param2 = param2
    }

    // Takes the two values in the opposite order; the flag only tells this overload apart.
    constructor(param2: Any?, param1: Any?, continuation: Continuation<*>?, caseId: Int, swapped: Boolean) :
            super(2, continuation as Continuation<Any?>?) {
        // Each value lands in the same field as with the first constructor. This lets create pass
        // param2 first for cases 2 and 3 without changing what either slot holds.
        this.caseId = caseId
        this.param2 = param2
        this.param1 = param1
    }

    // param1 is filled in later with the coroutine's receiver.
    constructor(param2: Any?, continuation: Continuation<*>?, caseId: Int) :
            super(2, continuation as Continuation<Any?>?) {
        this.caseId = caseId
        this.param2 = param2
        // create assigns this right after construction; cases 4, 6, 12, 14 and 19 are the only
        // ones built this way.
        this.param1 = null
    }

    /**
     * Used by case 28 with a Context in param1. It reads the app label and version name from the
     * package manager, using an empty string when versionName is null. It draws the app icon into
     * a bitmap at the icon's intrinsic size and passes all three values to the c_2 constructor,
     * with the icon as a PNG data URI.
     */
    private fun buildAppInfo(): com.appodeal.consent.form.c_2 {
        val ctx: Context = param1 as Context
        val packageManager: PackageManager = ctx.packageManager
        val applicationInfo: ApplicationInfo = ctx.applicationInfo
        var appName: String = applicationInfo.loadLabel(packageManager).toString()
        var versionName: String = packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        var iconDrawable: Drawable = packageManager.getApplicationIcon(applicationInfo)
        var bitmap: Bitmap =
                Bitmap.createBitmap(
                        iconDrawable.intrinsicWidth,
                        iconDrawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                        )
        // Drawing through a Canvas turns any Drawable type into pixels, not only drawables that
        // already wrap a bitmap.
        var canvas: Canvas = Canvas(bitmap)
        // A Drawable starts with empty bounds, so they are set to the full bitmap before draw;
        // without this, nothing would be painted.
        iconDrawable.setBounds(0, 0, canvas.width, canvas.height)
        iconDrawable.draw(canvas)
        var byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 50 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream)
        var byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        // NO_WRAP keeps the Base64 text on one line, which a data URI needs. The prefix lets the
        // string be used directly as an image source.
        var encodedImage: String =
                java.lang.StringBuilder().append("data:image/png;base64,")
                        .append(Base64.encodeToString(byteArray, Base64.NO_WRAP))
                        .toString()
        return com.appodeal.consent.form.c_2(appName, versionName, encodedImage)
    }
    /**
     * Used by case 23. It forwards one lifecycle state to every callback in the set read from the
     * param1 holder, calling the method that matches the state. Any state that none of the four
     * checks matches ends in an exception instead of being ignored.
     */
    private fun dispatchActivityState(lifecycleState: ActivityProvider.State): Unit {
        var holder = param1 as com.appodeal.ads.utils.session.b_2
        val callbacks = holder.a.value as Set<ActivityProvider.LifecycleCallback>
        when (lifecycleState) {
            is ActivityProvider.State.Destroyed -> {
                for (callback in callbacks) {
                    callback.onActivityDestroyed(lifecycleState.activity.get())
                }
            }
            is ActivityProvider.State.Paused -> {
                for (callback in callbacks) {
                    callback.onActivityPaused(lifecycleState.activity.get())
                }
            }
            is ActivityProvider.State.Resumed -> {
                for (callback in callbacks) {
                    callback.onActivityResumed(lifecycleState.activity.get())
                }
            }
            is ActivityProvider.State.ConfigurationChanged -> {
                for (callback in callbacks) {
                    callback.onAppConfigurationChanged(lifecycleState.newConfig)
                }
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }
    /**
     * Used by case 26. It makes sure the consent folder exists under the cache directory of the
     * Context in param2. It then returns the absolute path of the child of that folder named by
     * a_4 of param1. Only the parent folder is created; the child path is returned whether or not
     * it exists. mkdirs reports false when the folder already exists, so its result is not
     * checked.
     */
    private fun getConsentDirPath(): String {
        var context: Context = param2 as Context
        File(context.getCacheDir(), "stack_consent_dir").mkdirs()
        return File(File(
                                context.getCacheDir(),
                                "stack_consent_dir"
                                ), (param1 as com.appodeal.ads.j6_2).a_4
                   ).getAbsolutePath()
    }
    /**
     * Used by case 27. getAndSet(true) lets only the first call on a given preferences object see
     * false and open both the private consent file and the default preferences. Later calls on
     * that object change nothing.
     */
    private fun initPrivacyPreferences(): Unit {
        var context: Context = param2 as Context
        var preferences = param1 as com.appodeal.consent.cache.d_2
        if (!preferences.c.getAndSet(true)) {
            com.facebook.appevents.m_2.O(6, "[PrivacyPreferences] - init", null)
            preferences.a = context.getSharedPreferences("stack_consent_file", Context.MODE_PRIVATE)
            preferences.b = PreferenceManager.getDefaultSharedPreferences(context)
        }
    }
    /**
     * Used by case 22. It writes the session id, both uptimes and both start timestamps into the
     * preferences returned for f_2.Default, using one editor so all five keys are applied
     * together. apply() writes in the background and reports no failure.
     */
    private fun saveSession(session: Any?): Unit {
        var sessionData = session as com.appodeal.ads.utils.session.c_2
        var customEditor: SharedPreferences.Editor =
                (param1 as com.appodeal.ads.storage.m_2).h(com.appodeal.ads.storage.f_2.Default).edit()
        customEditor.putString("session_uuid", sessionData.b)
                .putLong("session_uptime", sessionData.e)
                .putLong("session_uptime_m", sessionData.f)
                .putLong("session_start_ts", sessionData.c)
                .putLong("session_start_ts_m", sessionData.d)
                .apply()
    }
    /**
     * Used by case 24. saveSessions runs between the two storage writes, so if it throws, the
     * first value is already stored and the last one is not.
     */
    private fun saveSessionTimes(info: Any?): Unit {
        var repository = (param1 as SessionController).repository as SessionRepository
        val sessionInfo = info as com.appodeal.ads.utils.session.d_2
        (repository.storage as com.appodeal.ads.storage.d_2).d(sessionInfo.a)
        repository.saveSessions(sessionInfo.c)
        (repository.storage as com.appodeal.ads.storage.d_2).c(sessionInfo.b)
    }
    /**
     * Used by case 21 with a JSONObject in param2. It replaces the whole CampaignFrequency section
     * with the object's entries.
     */
    private fun storeCampaignFrequencies(): Unit {
        var freqStorage = param1 as com.appodeal.ads.storage.m_2
        var editor: SharedPreferences.Editor =
                freqStorage.h(com.appodeal.ads.storage.f_2.CampaignFrequency).edit()
        // An editor applies clear() before its puts no matter the call order. So keys missing from
        // the new object are dropped: writing {"a":"1"} over a section holding a and b leaves only
        // a.
        editor.clear()
        val frequencies = param2 as JSONObject
        val keysIter: Iterator<String> = frequencies.keys()
        while (keysIter.hasNext()) {
            var entryKey: String = keysIter.next()
            // getString also turns non-string JSON values into text, so {"x":3} is stored as the
            // string "3".
            editor.putString(entryKey, frequencies.getString(entryKey))
        }
        editor.apply()
    }

    /**
     * Gives each coroutine start its own instance, with its own slots. For cases 4, 6, 12, 14 and
     * 19, the incoming value replaces param1 (for example the SaveState delivered to case 6) while
     * param2 keeps the captured object. Cases 2 and 3 go through the reordering constructor with
     * the arguments swapped to match, so both slots keep their meaning. All other cases copy both
     * slots as they are.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val task = when (caseId) {
            4, 6, 12, 14, 19 -> BackgroundTask(param2, completion, caseId).also { it.param1 = value }
            2, 3 -> BackgroundTask(param2, param1, completion, caseId, false)
            else -> BackgroundTask(param1, param2, completion, caseId)
        }
        return task as Continuation<Unit>
    }

    /**
     * p1 is the incoming value and p2 the caller's continuation. The fresh copy runs at once,
     * which is enough because no branch ever resumes from a suspension.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as Continuation<*>) as BackgroundTask).invokeSuspend(Result.success(Unit))

    /**
     * Returns the branch's value as the coroutine result. The query cases return a list, pair,
     * map, path, Result or object; most side-effect cases return Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseId) {
            // Builds the list of overlay elements offered for the type in param2. Stickers and
            // logos share the logo bucket and are told apart by kind: "sticker" keeps kind
            // sticker, "logo" keeps every other kind, and any other type is fetched under its own
            // name.
            0 -> {
                val viewModel = param1 as OverlayEditorViewModel
                val repository = viewModel.repository()
                val type = param2 as String
                val elements: ArrayList<OverlayElement> = if (type == "sticker") {
                    repository.byType("logo").filterTo(ArrayList()) { it.kind == "sticker" }
                } else if (type == "logo") {
                    repository.byType("logo").filterTo(ArrayList()) { it.kind != "sticker" }
                } else {
                    repository.byType(type)
                }
                val catalog = OverlayDefaults.catalog
                // Frames are never offered here, nor are hidden elements.
                val candidates = elements.filterTo(ArrayList()) {
                    !it.id.startsWith("frame.") && it.group != "frame" && !it.hidden
                }
                // The remaining candidates go through the catalog selection. Only those whose
                // availability supports the view model's current layout mode are kept.
                val selected = OverlayCatalog.select(catalog, candidates, ElementFilter(12)) as Iterable<OverlayElement>
                val available = selected.filterTo(ArrayList()) { it.availability.supports(viewModel.layoutMode) }
                // sortedWith returns a new sorted list, which becomes the branch result; available
                // itself stays unsorted.
                available.sortedWith(ElementComparator(1))
            }
            // Hands the picked uri and a new file under the image store directory to the helper.
            // The random name, such as img_<uuid>.png, keeps repeated picks from sharing one file.
            // The result is the file paired with the bitmap, or null when the helper returns no
            // bitmap.
            1 -> {
                val viewModel = param1 as OverlayEditorViewModel
                val store = viewModel.imageStore()
                val uri = param2 as Uri
                val directory = store.directory
                // Creates the folder first so the file can be written even the first time; an
                // existing folder is left as it is.
                directory.mkdirs()
                val fileName = "img_" + UUID.randomUUID() + ".png"
                val file = File(directory, fileName)
                val app = store.app
                val bitmap = com.facebook.appevents.m_2.g0(app, uri, file)
                if (bitmap != null) file to bitmap else null
            }
            // Returns a map from each id to its element in the repository. Ids with no match are
            // left out, so the map can be smaller than the set, and an empty set gives an empty
            // map.
            2 -> {
                val ids = param2 as Set<String>
                val viewModel = param1 as OverlayEditorViewModel
                ids.mapNotNull { id -> viewModel.repository().find(id)?.let { id to it } }.toMap()
            }
            // Moves the exported short into the shorts directory, then exports it to the gallery.
            // The result pairs the final path with the first export result, or with null when the
            // export returns nothing.
            3 -> {
                var path = param2 as String
                val source = File(path)
                val activity = param1 as ShortsEditorActivity
                val target = File(MediaFiles.shortsDirectory(activity), source.name)
                // renameTo returns false when the move fails, for example across storage volumes.
                // path then keeps the original location, and the export uses that.
                if (source.renameTo(target)) {
                    path = target.path
                }
                path to MediaFiles.exportToGallery(activity, listOf(path), "Shorts", true).firstOrNull()
            }
            // Registers the lifecycle scope as an observer when the lifecycle is at least
            // INITIALIZED. Otherwise the lifecycle is DESTROYED, the only state below INITIALIZED,
            // so the job of the receiving scope is cancelled, if it has one.
            4 -> {
                val scope = param1 as CoroutineScope
                val lifecycleScope = param2 as LifecycleCoroutineScopeImpl
                val lifecycle = lifecycleScope.lifecycle
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(lifecycleScope)
                } else {
                    scope.coroutineContext[Job]?.cancel()
                }
                Unit
            }
            5 -> OverlayController.applyLayout(param1 as OverlayController, param2 as OverlayLayout)
            // Redraws the saved-video block for the SaveState in param1. The checks run in
            // priority order: playable parts, then saving still in progress, then low storage,
            // then other failures, then the nudge when recording is off, and otherwise no section.
            6 -> {
                val saveState = param1 as SaveState
                val savedBlock = param2 as SavedVideoBlock
                val binding = savedBlock.binding
                val layoutParts = binding.layoutParts
                val layoutSaving = binding.layoutSaving
                val groupPlayer = binding.groupPlayer
                val context = savedBlock.context
                // Only parts of at least five seconds can be played back.
                val readyParts = (saveState.parts as Iterable<VideoPart>).filterTo(ArrayList()) {
                    it.status == PartStatus.READY && it.uri != null && it.durationMs >= 5000L
                }
                if (!readyParts.isEmpty()) {
                    val saving = saveState.isSaving()
                    savedBlock.showSection(groupPlayer)
                    layoutSaving.visibility = if (saving) View.VISIBLE else View.GONE
                    savedBlock.setPlayerVisible(true)
                    val oldIds = (savedBlock.parts as Iterable<VideoPart>).map { it.id }
                    val newIds = readyParts.map { it.id }
                    // Chips, thumbnails and the player are rebuilt only when the ordered list of
                    // part ids changes. An update with the same parts keeps the current selection
                    // and thumbnails and only refreshes.
                    if (oldIds != newIds) {
                        savedBlock.parts = readyParts
                        // Clamps the selection into the new range; for example, index 3 with two
                        // parts becomes 1. readyParts is non-empty here, so lastIndex is at least
                        // 0.
                        savedBlock.selectedIndex = savedBlock.selectedIndex.coerceIn(0, readyParts.lastIndex)
                        layoutParts.removeAllViews()
                        // One part needs no picker, so chips appear only when there are two or
                        // more parts.
                        layoutParts.visibility = if (savedBlock.parts.size > 1) View.VISIBLE else View.GONE
                        if (savedBlock.parts.size > 1) {
                            (savedBlock.parts as List<VideoPart>).forEachIndexed { index, part ->
                                val chip = TextView(context)
                                // Labels count from 1, so the chip at index 0 reads as part 1 with
                                // its formatted duration.
                                chip.text = chip.context.getString(
                                        R.string.saved_video_part,
                                        index + 1,
                                        com.appodeal.ads.adapters.admobmediation.customevent.b_2.v(part.durationMs)
                                )
                                chip.textSize = 11.0f
                                chip.setTextColor(ContextCompat.getColor(chip.context, R.color.onboarding_ink_2))
                                chip.gravity = Gravity.CENTER
                                chip.setBackgroundResource(R.drawable.bg_part_chip)
                                val spacing = 6f
                                // Converts 6 dp to pixels and truncates; at density 2.75, 16.5
                                // becomes 16.
                                val padding = (chip.resources.displayMetrics.density * spacing).toInt()
                                chip.setPadding(padding, padding, padding, padding)
                                chip.isSelected = index == savedBlock.selectedIndex
                                chip.setOnClickListener(PartClickListener(savedBlock, index, layoutParts, 0))
                                // A width of 0 with weight 1 makes all chips share the row
                                // equally.
                                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                                // Only chips after the first get a start margin, so gaps appear
                                // between chips and never before the first one.
                                if (index > 0) {
                                    params.marginStart = (spacing * context.resources.displayMetrics.density).toInt()
                                }
                                layoutParts.addView(chip, params)
                            }
                        }
                        // Cancels the earlier thumbnail job and empties the map before loading, so
                        // thumbnails of old parts do not mix with the new list.
                        savedBlock.thumbnailJob?.cancel()
                        savedBlock.thumbnails = emptyMap()
                        savedBlock.resetPlayer()
                        val loaders = readyParts.mapNotNullTo(ArrayList()) { part ->
                            val uri = part.uri
                            if (uri != null) ThumbnailLoader.load(context, uri) else null
                        }
                        // A thumbnail job is launched on the block's scope only when there is at
                        // least one loader. The job is stored so the next change can cancel it.
                        if (!loaders.isEmpty()) {
                            savedBlock.thumbnailJob = savedBlock.scope.launch(
                                    block = SuspendTask(loaders, savedBlock, readyParts, null, 10)
                                            as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                    // refresh runs on every update that has playable parts, whether or not the
                    // part list changed.
                    savedBlock.refresh()
                } else if (saveState.isSaving()) {
                    savedBlock.showSection(groupPlayer)
                    layoutSaving.visibility = View.VISIBLE
                    layoutParts.visibility = View.GONE
                    binding.tvTitle.text = context.getString(savedBlock.titleRes)
                    binding.tvSubtitle.text = ""
                    savedBlock.setPlayerVisible(false)
                    savedBlock.setPreview(null)
                    binding.tvStatus.text = context.getString(R.string.saved_shorts_finding)
                } else if (saveState.failure == SaveFailure.LOW_STORAGE) {
                    binding.tvFailReason.text = context.getString(R.string.saved_fail_low_storage)
                    savedBlock.showSection(binding.groupFailed)
                } else if (saveState.hasFailed()) {
                    val parts = saveState.parts as Iterable<VideoPart>
                    // A failure is reported as too short when any ready part is under 5000 ms. For
                    // example, one ready 3-second part gives the too-short text, while a failure
                    // with no ready part gives the generic one.
                    val reason = if (parts.any { it.status == PartStatus.READY && it.durationMs < 5000L }) {
                        R.string.saved_fail_too_short
                    } else {
                        R.string.saved_fail_generic
                    }
                    binding.tvFailReason.text = context.getString(reason)
                    savedBlock.showSection(binding.groupFailed)
                } else if (!savedBlock.settings.prefs.getBoolean("SETTING_RECORD_STREAM", false)) {
                    val groupNudge = binding.groupNudge
                    // The nudge is shown at most three times.
                    if (groupNudge.visibility == View.VISIBLE ||
                            context.getSharedPreferences("shorts_prefs", 0).getInt("save_video_nudge_shown", 0) < 3) {
                        // The counter rises only when the nudge is not already on screen, so
                        // repeated updates while it shows do not use up its showings. With a count
                        // of 2, the next showing makes it 3, and later states hide it.
                        if (groupNudge.visibility != View.VISIBLE) {
                            val prefs = context.getSharedPreferences("shorts_prefs", 0)
                            prefs.edit()
                                    .putInt("save_video_nudge_shown", prefs.getInt("save_video_nudge_shown", 0) + 1)
                                    .apply()
                        }
                        savedBlock.showSection(groupNudge)
                    } else {
                        savedBlock.showSection(null)
                    }
                } else {
                    // Recording is on but there is no part, save or failure to report, so
                    // showSection receives null.
                    savedBlock.showSection(null)
                }
                Unit
            }
            7 -> {
                (param1 as StreamConnector).attach(param2 as BaseOverlayService)
                Unit
            }
            // Acts only when alerts are enabled in settings. The alert is stored as current even
            // when no banner exists; the banner text joins the kind's emoji and the user name with
            // a space, so "*" and "viewer1" give "* viewer1".
            8 -> {
                val service = param1 as BaseOverlayService
                val alerts = service.alertController()
                val alert = param2 as StreamAlert
                if (alerts.dependencies.settings.alertsEnabled()) {
                    alerts.currentAlert = alert
                    val banner = alerts.banner
                    if (banner != null) {
                        val text = alert.kind.emoji + " " + alert.userName
                        banner.show(alert.accentColor, text)
                    }
                }
                Unit
            }
            // A null capture state is ignored; otherwise its code goes to the service's capture
            // notifier, when one is set.
            9 -> {
                val state = param1 as CaptureState?
                if (state != null) {
                    val code = state.code()
                    (param2 as BaseOverlayService).captureNotifier?.onCaptureState(code)
                }
                Unit
            }
            // Builds the end-of-stream screen and adds it as a window of the service. A previous
            // screen that is still attached is torn down first. A fresh binding is always
            // inflated, but it is filled in and added only when videoInfo is non-null.
            10 -> {
                val service = param1 as BaseOverlayService
                val videoInfo = param2 as VideoInfo?
                val previous = service.endStreamBinding
                if (previous != null) {
                    var root: View? = previous.root
                    if (root != null) {
                        // The old end screen is removed only when its root is still attached;
                        // otherwise the binding is just replaced.
                        if (!root.isAttachedToWindow) {
                            root = null
                        }
                        if (root != null) {
                            // The saved-video block and stats controller of the old screen are
                            // released and cleared before its view is removed.
                            service.savedVideoBlock?.release()
                            service.savedVideoBlock = null
                            service.endStatsController?.release()
                            service.endStatsController = null
                            service.windowManager().removeView(root)
                        }
                    }
                }
                // Inflating through a ContextThemeWrapper with AppTheme lets themed attributes in
                // the layout resolve from a service context. The null parent leaves layout params
                // to addView below.
                service.endStreamBinding = LayoutEndStreamBinding.bind(
                        LayoutInflater.from(ContextThemeWrapper(service, R.style.AppTheme))
                                .inflate(R.layout.layout_end_stream, null, false)
                )
                val binding = service.endStreamBinding
                if (binding != null) {
                    if (videoInfo != null) {
                        WindowInsetsHelper.applyTo(binding.root)
                        // A reported duration counts only when it has a non-zero digit.
                        val reported = videoInfo.duration?.takeIf { duration ->
                            !duration.isBlank() && duration.any { it in '1'..'9' }
                        }
                        // Falls back to the service's elapsed text when the reported duration is
                        // unusable. "00:00" has no non-zero digit, so an elapsed text such as
                        // "12:34" is shown instead.
                        val durationText: String? = reported ?: service.elapsedText?.takeIf { !it.isBlank() }
                        val title = videoInfo.title
                        val like = videoInfo.like
                        val viewer = videoInfo.viewer
                        service.stopTimer()
                        val isRecording = service is RecorderService
                        // A title equal to the app name or to either fallback title is dropped
                        // from the summary, so only a real stream title is shown.
                        val genericTitles = setOf(
                                service.getString(com.vallania.sdk.R.string.app_name),
                                service.getString(R.string.end_live_fallback_title),
                                service.getString(R.string.end_recording_title)
                        )
                        val base = service.timerBinding().chronometer.base
                        // The chronometer base is on the elapsedRealtime clock, so it is turned
                        // into wall-clock time. For example, base 100000 with elapsedRealtime
                        // 160000 means the start was 60000 ms before now. A base of 0 or less
                        // gives no start time.
                        val startedAt: Long? = if (base > 0L) {
                            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - base)
                        } else {
                            null
                        }
                        val shownDuration = if (durationText != null && !durationText.isBlank()) durationText else null
                        val shownTitle = if (title != null && !title.isBlank() && !genericTitles.contains(title)) title else null
                        // Recordings get empty stats, no chat counts and no game. Live streams
                        // read peak viewers and chat figures, with each read holding the ChatStats
                        // monitor.
                        val stats = if (isRecording) {
                            StreamStats()
                        } else {
                            val peakViewers = service.peakViewers
                            val chatters = synchronized(ChatStats) { ChatStats.chatters.ids.size }
                            val messages = synchronized(ChatStats) { ChatStats.messages.size }
                            // CountParser turns the like and viewer strings from VideoInfo into
                            // numbers.
                            StreamStats(peakViewers, chatters, messages, CountParser.parse(like), CountParser.parse(viewer))
                        }
                        val chatCounts = if (isRecording) {
                            emptyMap()
                        } else {
                            // toMap copies the counts while the lock is held, so the summary keeps
                            // a snapshot even as chat keeps counting.
                            synchronized(ChatStats) { ChatStats.commenters.counts.toMap() }
                        }
                        val game = if (isRecording) null else CurrentGame.info
                        val summary = EndStreamSummary(shownDuration, isRecording, startedAt, shownTitle, stats, chatCounts, game)
                        // The renderer and the history record take the same summary object.
                        EndScreenRenderer.render(binding, summary, service.settings())
                        StreamHistory.record(service, summary, HistorySource.GAME, service.streamTarget(), service is MultiStreamService)
                        val replayUrl = service.replayUrl()
                        // The share button shows only with a non-blank replay url; the click
                        // action is attached either way with the url as it is.
                        binding.btnShareReplay.visibility =
                                if (replayUrl != null && !replayUrl.isBlank()) View.VISIBLE else View.GONE
                        ViewExtensions.setSafeClickListener(binding.btnShareReplay, EndScreenAction(replayUrl, service))
                        binding.btnBack.height = ViewExtensions.dp(50)
                        binding.tvWarning.visibility = if (service is YouTubeService &&
                                service.resources.configuration.orientation != 2) View.VISIBLE else View.GONE
                        binding.btnFeedback.visibility = if (service.showFeedback) View.VISIBLE else View.GONE
                        binding.btnFeedback.setOnClickListener(FeedbackClickListener(binding, service))
                        // -1 for width and height makes the window match its parent, so the screen
                        // covers the whole display area of the overlay window type.
                        val params = WindowManager.LayoutParams(-1, -1, service.overlayWindowType(), 8, -3)
                        service.windowManager().addView(binding.root, params)
                        // Any earlier block is released here again, because the release above ran
                        // only when the old view was still attached.
                        service.savedVideoBlock?.release()
                        val newBlock = SavedVideoBlock(
                                binding.savedVideoBlock,
                                service.lifecycleScope,
                                service.settings(),
                                service.resources.configuration.orientation == 2,
                                ServiceCallback(service),
                                EndScreenCallback(binding, 0),
                                if (isRecording) R.string.saved_recording_title else R.string.saved_video_title
                        )
                        newBlock.attach()
                        service.savedVideoBlock = newBlock
                        // The controller is cleared first; a new one is created only when
                        // analytics exist, so without analytics the field stays null.
                        service.endStatsController?.release()
                        service.endStatsController = null
                        val analytics = service.analytics()
                        if (analytics != null) {
                            val controller = EndStatsController(
                                    binding.statsHeader,
                                    binding.statsSummary,
                                    service.lifecycleScope,
                                    analytics,
                                    service.timerBinding().chronometer.base,
                                    "game",
                                    ServiceCallback(service),
                                    EndScreenCallback(binding, 1)
                            )
                            controller.start()
                            service.endStatsController = controller
                        }
                        io.sentry.config.a.A(binding, service.settings().statsMode(), EndScreenAction(13, service, binding))
                    }
                    // The back action is set on every fresh binding, whether or not videoInfo was
                    // given.
                    ViewExtensions.setSafeClickListener(binding.btnBack, ServiceAction(service, 29))
                }
                Unit
            }
            11 -> {
                Toast.makeText(param1 as LifecycleOverlayService, param2 as String?, Toast.LENGTH_SHORT).show()
                Unit
            }
            // Counts the message in the shared ChatStats before the service handles it. Case 10
            // later reads chatters, messages and commenter counts from that same object.
            12 -> {
                val message = param1 as LiveChatModel
                ChatStats.record(message)
                (param2 as FacebookService).onChatMessage(message)
                Unit
            }
            // Maps the recorder's capture code to an action. Codes 1 and 4 both report a failure,
            // 3 pauses, and 2, null or any other code do nothing. Code 0 stops capture and shows
            // the end screen.
            13 -> {
                val recorder = param2 as RecorderService
                val state = param1 as CaptureState?
                when (state?.code()) {
                    1 -> recorder.onCaptureFailed()
                    2 -> {}
                    3 -> recorder.onCapturePaused()
                    4 -> recorder.onCaptureFailed()
                    0 -> {
                        // Duration is read before stopCapture and formatted from whole seconds, so
                        // 125400 ms becomes 125 s and the text "02:05".
                        val elapsed = DateUtils.formatElapsedTime(recorder.recordedDurationMs() / 1000)
                        recorder.stopCapture()
                        val title = recorder.getString(R.string.end_recording_title)
                        recorder.showEndScreen(VideoInfo(title = title, duration = elapsed))
                    }
                }
                Unit
            }
            // Same as case 12, for Twitch chat.
            14 -> {
                val message = param1 as LiveChatModel
                ChatStats.record(message)
                (param2 as TwitchService).onChatMessage(message)
                Unit
            }
            // Finds the ad type by its code; an unknown code gives an empty name, and the report
            // is still sent. Revenue is multiplied by 1000, so 0.0025 is passed on as 2.5. Nothing
            // is called when b is null.
            15 -> {
                val info = param2 as RevenueInfo
                val type = AdType.values().firstOrNull { it.code == info.adType }
                val adTypeName = type?.displayName ?: ""
                (param1 as com.appodeal.ads.v1_2).b?.onImpression(
                        adTypeName, info.demandSource, info.adUnitName, info.revenue * 1000
                )
                Unit
            }
            16 -> {
                (param1 as com.appodeal.ads.v1_2).b?.onWaterfallStart((param2 as AdType).displayName)
                Unit
            }
            // Either value may be null; a null listener skips the call.
            17 -> {
                (param1 as UnifiedAdCallbackClickTrackListener?)?.onTrackSuccess(param2 as JSONObject?)
                Unit
            }
            // Resolves video data. Remote video is fetched into the cache and returned as a
            // LocalUri wrapped in a Result. Any other non-null data is returned unchanged as a
            // success, and null stays null.
            18 -> {
                val videoData = param1 as VideoData?
                if (videoData is VideoData.Remote) {
                    val downloader = (param2 as com.appodeal.ads.nativead.downloader.c_2).c.value
                            as com.appodeal.ads.nativead.downloader.i_2
                    val remoteUrl = videoData.remoteUrl
                    // Downloads the video once into the cache and hands out the local file.
                    val cached = runCatching {
                        val context = downloader.a
                        var file: File? = null
                        // An error while building the path is logged; the null check below then
                        // throws, and runCatching turns that into a failed Result.
                        try {
                            file = File(Downloads.cacheDir(context), Downloads.fileName(remoteUrl))
                        } catch (e: Exception) {
                            Log.log(e)
                        }
                        if (file == null) {
                            throw IllegalArgumentException("Required value was null.")
                        }
                        // An existing empty file counts as missing, so a download that left zero
                        // bytes is fetched again.
                        if (!file.exists() || file.length() == 0L) {
                            Downloads.download(FileOutputStream(file), remoteUrl)
                            ThumbnailUtils.createVideoThumbnail(file.path, 1)
                        }
                        Uri.fromFile(file)
                    }
                    // map keeps a failure as it is and wraps a successful uri as LocalUri.
                    cached.map { uri -> VideoData.LocalUri(uri) }
                } else if (videoData != null) {
                    videoData.asSuccess()
                } else {
                    null
                }
            }
            // Logs the new consent state and publishes it through the store's state flow. A value
            // equal to the current one does not notify collectors again.
            19 -> {
                val state = param1 as com.appodeal.ads.regulator.m_2
                logInternal("ConsentSdk", "Consent state updated: $state")
                ((param2 as ConsentStateStore).state as MutableStateFlow<Any?>).value = state
                Unit
            }
            // Passes the install id and the conversion data to the collector. For each key it
            // registers a preference listener under that key and then reads the value at once,
            // which covers a value stored before the listener existed. On success, the stored
            // callback is invoked, its reference is set to null, and the watcher's a is called
            // with the key.
            20 -> {
                val context = param1 as Context
                val attribution = AttributionStore(context)
                val preferences = attribution.preferences
                val collector = param2 as com.appodeal.ads.services.appsflyer.collector.b_2
                val installCallback = com.appodeal.ads.services.appsflyer.collector.a(collector, 0)
                val installRef = Ref.ObjectRef<Any?>()
                installRef.element = installCallback
                val listeners = attribution.listeners
                val installWatcher = listeners.value as com.appodeal.ads.services.appsflyer.util.c_2
                val onInstallChanged = RefCallback(installRef, 1)
                val installListener = com.appodeal.ads.services.appsflyer.util.b_2(
                        "AF_INSTALLATION", onInstallChanged, installWatcher
                )
                installWatcher.a.registerOnSharedPreferenceChangeListener(installListener)
                installWatcher.b.put("AF_INSTALLATION", installListener)
                val attributionId = runCatching {
                    // The id from the attribution library comes first and the stored
                    // AF_INSTALLATION string second. When neither exists, the Result fails and
                    // onSuccess does nothing.
                    AppsFlyerLib.getInstance().getAppsFlyerUID(context)
                            ?: (preferences.value as SharedPreferences).getString("AF_INSTALLATION", null)
                            ?: throw IllegalArgumentException("No AttributionId found")
                }
                attributionId.onSuccess { id ->
                    logInternal("AppsflyerService", "attributionId was read: $id")
                    (installRef.element as Function1<Any?, Any?>?)?.invoke(id)
                    installRef.element = null
                    (listeners.value as com.appodeal.ads.services.appsflyer.util.c_2).a("AF_INSTALLATION")
                }
                val conversionCallback = com.appodeal.ads.services.appsflyer.collector.a(collector, 1)
                val conversionRef = Ref.ObjectRef<Any?>()
                conversionRef.element = conversionCallback
                val conversionWatcher = listeners.value as com.appodeal.ads.services.appsflyer.util.c_2
                val onConversionChanged = PreferenceChangeCallback(13, attribution, conversionRef)
                val conversionListener = com.appodeal.ads.services.appsflyer.util.b_2(
                        "attributionId", onConversionChanged, conversionWatcher
                )
                conversionWatcher.a.registerOnSharedPreferenceChangeListener(conversionListener)
                conversionWatcher.b.put("attributionId", conversionListener)
                val conversionData = runCatching {
                    // A missing key makes the Result fail. A blank or malformed string still
                    // succeeds, with json set to null and passed to jsonToMap as is.
                    val raw = (preferences.value as SharedPreferences).getString("attributionId", null)
                            ?: throw IllegalArgumentException("No ConversionData found")
                    val json = if (!raw.isBlank()) {
                        try {
                            JSONObject(raw)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    json.jsonToMap()
                }
                conversionData.onSuccess { data ->
                    logInternal("AppsflyerService", "conversionData was read: $data")
                    (conversionRef.element as Function1<Any?, Any?>?)?.invoke(data)
                    conversionRef.element = null
                    (listeners.value as com.appodeal.ads.services.appsflyer.util.c_2).a("attributionId")
                }
                Unit
            }
            21 -> storeCampaignFrequencies()
            22 -> saveSession(param2)
            23 -> dispatchActivityState(param2 as ActivityProvider.State)
            24 -> saveSessionTimes(param2)
            // Stores the whole session list through the repository in a single call.
            25 -> {
                ((param1 as SessionController).repository as SessionRepository)
                        .saveSessions(param2 as List<com.appodeal.ads.utils.session.c_2>)
                Unit
            }
            26 -> getConsentDirPath()
            27 -> initPrivacyPreferences()
            28 -> buildAppInfo()
            else -> {
                (param1 as Lifecycle).addObserver(param2 as com.moloco.sdk.internal.ilrd.f_2)
                Unit
            }
        }
    }
}

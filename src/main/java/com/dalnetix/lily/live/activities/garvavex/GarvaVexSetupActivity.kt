package com.dalnetix.lily.live.activities.garvavex

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.media.session.b_2
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.datastore.preferences.protobuf.r0_2
import androidx.fragment.app.u0_2
import androidx.lifecycle.lifecycleScope
import bindings.GameLiveSetupBinding
import app.binding.ToggleRowBinding
import clicks.PairClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.EditorDoneListener
import com.dalnetix.lily.live.services.StreamType
import com.dalnetix.lily.live.services.TwitchCategorySelector
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.appodeal.ads.w2_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2
import com.startapp.sdk.internal.el
import common.BoundClickListener
import common.FrameLabels
import covers.CoverPicker
import dagger.hilt.android.AndroidEntryPoint
import app.scene.ChatEvent
import app.scene.Scene
import app.scene.SceneNames
import dialogs.AskDrawOverlayDialog
import events.GameLiveSetupResultEvent
import frames.Frame
import garvavex.ChipItem
import app.garvavex.ChipRow
import app.garvavex.CoverClickListener
import garvavex.ExplainerCancelListener
import garvavex.FrameCatalog
import garvavex.FrameSection
import garvavex.GarvaVexHandoff
import garvavex.GameRestrictions
import garvavex.HandoffExtras
import app.garvavex.GarvaVexLook
import garvavex.LookChange
import garvavex.LookExplainer
import app.garvavex.LookStore
import garvavex.MetaCallbacks
import garvavex.MoreOptionsSection
import garvavex.PlatformInfo
import garvavex.PlatformMetaSection
import garvavex.PreviewRenderTask
import garvavex.ProPresenter
import garvavex.RestrictionDialogActions
import garvavex.SetupCallbacks
import garvavex.SetupClickListener
import garvavex.SetupProviders
import garvavex.SetupResultCallback
import garvavex.ToggleChangeListener
import garvavex.ToggleRowClickListener
import garvavex.TwitchRepositoryCallbacks
import app.garvavex.OptionChoice
import garvavex.WaitingSection
import kick.KickEditor
import kick.KickMode
import kickapi.KickRepository
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.CheckedChangeListener
import org.greenrobot.eventbus.EventBus
import app.streaming.SettingsStore
import prefs.YoutubeStreamKind
import privacy.PrivacyText
import app.livestream.callbacks.i_2
import repositories.FacebookRepository
import repositories.TwitchRepository
import s3.j2
import s3.k2_2
import s3.l2_2
import sheets.SheetButtonListener
import watchers.TextChangeWatcher
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.live.jobs.QualityText

/**
 * Setup screen shown before a game broadcast starts.
 */
@AndroidEntryPoint
class GarvaVexSetupActivity : Hilt_GarvaVexSetupActivity<GameLiveSetupBinding>(GameLiveSetupBinding::inflate) {
    lateinit var look: GarvaVexLook
    var isReady = false
    var previewJob: Job? = null
    var proLaunchedFromGoLive = false
    var restrictionAcknowledged = false

    @Inject
    lateinit var sharedPreferencesImp: SettingsStore

    @Inject
    lateinit var twitchRepository: TwitchRepository

    @Inject
    lateinit var kickRepository: KickRepository

    @Inject
    lateinit var facebookRepository: FacebookRepository

    val fromLiveSessionLazy = lazy(SetupProviders(this, 0))
    val platformLazy = lazy(SetupProviders(this, 18))
    val platformInfoLazy = lazy(SetupProviders(this, 19))
    val lookStoreLazy = lazy(SetupProviders(this, 1))
    /**
     * Blank account names fall back to the platform name, both on the account line and in the
     * generated title.
     */
    val accountNameLazy = lazy(SetupProviders(this, 2))
    val frameChipsLazy = lazy(SetupProviders(this, 3))
    val lookChipsLazy = lazy(SetupProviders(this, 4))
    val frameSectionLazy = lazy(SetupProviders(this, 5))
    val lookExplainerLazy = lazy(SetupProviders(this, 6))
    val coverPicker = CoverPicker(this, SetupProviders(this, 7), SetupCallbacks(this, 0))
    val platformMetaLazy = lazy(SetupProviders(this, 9))
    val moreOptionsLazy = lazy(SetupProviders(this, 14))
    val waitingOptionsLazy = lazy(SetupProviders(this, 16))
    val supportsAudioCapture = Build.VERSION.SDK_INT >= 29
    var scenes: List<Scene> = emptyList()
    val proPresenterLazy = lazy(SetupProviders(this, 17))
    val upgradeLauncher = registerForActivityResult(u0_2(6), SetupResultCallback(this, 0))
    val activityLauncher = registerForActivityResult(u0_2(6), SetupResultCallback(this, 1))

    override fun initViews() {
        val activityWindow = window
        val decorView = window.decorView
        val keyboardController = i_2(decorView)
        val sdk = Build.VERSION.SDK_INT
        (if (sdk >= 30) l2_2(activityWindow, keyboardController)
        else if (sdk >= 26) k2_2(activityWindow, keyboardController)
        else j2(activityWindow, keyboardController)).O(true)
        if (b_2.K(platform()) == null) {
            finish()
            return
        }
        if (isFromLiveSession()) {
            isOpen = true
            openInstance = WeakReference(this)
        }
        val store = lookStore()
        // Maps the stored audio input code to mic and game audio defaults: "1" is game audio only,
        // "2" is both, "-1" is neither, and any other value, including a missing one, is mic only.
        // goLive writes the same codes back, so the two tables must stay in step.
        val (micDefault, gameAudioDefault) = when (sharedPreferencesImp.gameAudioInput()) {
            "1" -> false to true
            "2" -> true to true
            "-1" -> false to false
            else -> true to false
        }
        val orientation = sharedPreferencesImp.prefs.getString("KEY_ORIENTATION_GAME_LIVE", "0")
        // The orientation pref stores "1" for portrait and anything else for landscape. A missing
        // or non-numeric value therefore restores a landscape look.
        val portraitSaved = (orientation ?: "0").trim().toIntOrNull() == 1
        // The restored look is seeded with the audio and orientation defaults. They only matter
        // where the store has nothing saved for that field.
        val restored = store.restore(
            GarvaVexLook(mic = micDefault, gameAudio = gameAudioDefault, landscape = !portraitSaved)
        )
        // An orientation passed in the launching intent overrides whatever was restored or taken
        // from prefs.
        look = if (intent.hasExtra("game_live_setup_screen_landscape")) restored.copy(
            landscape = intent.getBooleanExtra("game_live_setup_screen_landscape", restored.landscape)
        ) else restored

        // In landscape the form is split into two side-by-side columns.
        val setupBinding = binding
        val content = setupBinding.content
        // Orientation value 2 is landscape. The views are re-parented only if the scroll view and
        // the preview holder have the expected parents; otherwise the portrait layout is kept.
        if (setupBinding.root.resources.configuration.orientation == 2) {
            val root = setupBinding.root
            val scroll = content.parent as? NestedScrollView
            if (scroll != null) {
                val previewHolder = setupBinding.previewImageContainer.parent as? View
                if (previewHolder != null) {
                    val context = root.context
                    // The gap is 8dp in pixels, for example 24 px at density 3.0. The outer edges
                    // get double that, so the space between the two columns is one gap on each
                    // side.
                    val gap = (8 * context.resources.displayMetrics.density).toInt()
                    val leftColumn = LinearLayout(context)
                    leftColumn.orientation = LinearLayout.VERTICAL
                    val doubleGap = gap * 2
                    leftColumn.setPadding(doubleGap, 0, gap, gap)
                    for (view in listOf(
                        setupBinding.prefilledBanner,
                        previewHolder,
                        setupBinding.lookHint,
                        setupBinding.waitingCard
                    )) {
                        // The layout params are read before removeView so the view keeps its own
                        // sizing when added to the left column.
                        val params = view.layoutParams
                        (view.parent as? ViewGroup)?.removeView(view)
                        leftColumn.addView(view, params)
                    }
                    (previewHolder.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
                    val leftScroll = NestedScrollView(context, null)
                    leftScroll.isFillViewport = true
                    leftScroll.addView(
                        leftColumn,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                    // The index is taken before the scroll view is removed, so the two-column row
                    // goes into the slot the scroll view held.
                    val index = root.indexOfChild(scroll)
                    val bottomViews = listOf<View>(setupBinding.restrictionBanner, setupBinding.goLive, setupBinding.goFree)
                    for (view in listOf<View>(scroll) + bottomViews) {
                        root.removeView(view)
                    }
                    val rightColumn = LinearLayout(context)
                    rightColumn.orientation = LinearLayout.VERTICAL
                    // Height 0 with weight 1 lets the form scroll take all space left over after
                    // the bottom banner and buttons.
                    rightColumn.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
                    for (view in bottomViews) {
                        rightColumn.addView(view, view.layoutParams)
                    }
                    content.setPadding(gap, content.paddingTop, doubleGap, content.paddingBottom)
                    val columns = LinearLayout(context)
                    columns.orientation = LinearLayout.HORIZONTAL
                    columns.addView(leftScroll, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f))
                    columns.addView(rightColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f))
                    root.addView(columns, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
                }
            }
        }

        binding.prefilledBanner.visibility =
            if (isFromLiveSession() && lookStore().prefs.contains("scene")) View.VISIBLE else View.GONE

        val platformIcon = binding.platformIcon
        val platformChange = binding.platformChange
        platformIcon.setImageResource(platformInfo().iconRes)
        // Only the generic RTMP icon gets a filled circle and 8dp padding behind it; other
        // platform icons are shown as they are.
        if (platformInfo().iconRes == R.drawable.ic_rtmp_cast) {
            val circle = GradientDrawable()
            circle.shape = GradientDrawable.OVAL
            circle.setColor(-15766694)
            platformIcon.background = circle
            val padding = (8 * resources.displayMetrics.density).toInt()
            platformIcon.setPadding(padding, padding, padding, padding)
        }
        val platformName = getString(platformInfo().nameRes)
        val accountName = accountNameLazy.value as String
        binding.platformAccount.text = if (accountName.isBlank()) platformName else accountName
        binding.platformSub.text = getString(R.string.game_live_setup_platform_sub, platformName)
        // The platform cannot be changed when the screen was opened from a running live session.
        platformChange.visibility = if (!isFromLiveSession()) View.VISIBLE else View.GONE
        platformChange.setOnClickListener(SetupClickListener(this, 8))

        val titleCard = binding.titleCard
        val titleInput = binding.titleInput
        titleCard.visibility = if (platformInfo().hasTitle) View.VISIBLE else View.GONE
        // The length filter stops new typing beyond the platform limit. The generated title below
        // is shortened separately, because setText bypasses nothing but starts out possibly too
        // long.
        platformInfo().titleMaxLength?.let { max ->
            titleInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max.toInt()))
        }
        val titleAccount = (accountNameLazy.value as String).let { if (it.isBlank()) null else it }
        var title = look.resolveTitle(titleAccount, getString(R.string.broadcast_title), getString(platformInfo().nameRes))
        platformInfo().titleMaxLength?.let { max ->
            title = kotlin.text.z_2.G(max.toInt(), title) ?: title
        }
        titleInput.setText(title)
        titleInput.setOnEditorActionListener(EditorDoneListener(1))

        val meta = platformMetaLazy.value as PlatformMetaSection
        val metaActivity = meta.activity
        val summary = meta.summary
        val metaBinding = meta.binding
        meta.container.visibility = if (meta.isSupported()) View.VISIBLE else View.GONE
        if (meta.isSupported()) {
            when (meta.platform) {
                "YOUTUBE_SERVER" -> {
                    metaBinding.youtubeMeta.root.visibility = View.VISIBLE
                    val youtubeEditor = YoutubeTagEditor(metaBinding.youtubeMeta, YoutubeStreamKind.GAME)
                    youtubeEditor.bindSummary(summary, MetaCallbacks(meta, 0))
                    youtubeEditor.load()
                    meta.youtubeEditor = youtubeEditor
                }

                "KICK_SERVER" -> {
                    metaBinding.twitchMeta.root.visibility = View.VISIBLE
                    val kickRepository = meta.kickRepositoryProvider.invoke()
                    val kickEditor = KickEditor(
                        metaBinding.twitchMeta,
                        metaActivity.lifecycleScope,
                        KickMode.GAME,
                        kickRepository,
                        w2_2(meta, 24)
                    )
                    meta.kickEditor = kickEditor
                    kickEditor.editor.bindSummary(summary, MetaCallbacks(meta, 1))
                    kickEditor.editor.load()
                    // For Kick the repository is used once more in a launched job after the editor
                    // loads. The job is tied to the activity's lifecycle, so it stops when the
                    // activity is destroyed.
                    metaActivity.lifecycleScope.launch(
                        block = m_2(kickRepository, kickEditor, meta, null, 17) as suspend CoroutineScope.() -> Unit
                    )
                }

                "TWITCH_SERVER" -> {
                    metaBinding.twitchMeta.root.visibility = View.VISIBLE
                    val twitchRepository = meta.twitchRepositoryProvider.invoke()
                    val twitchEditor = TwitchCategorySelector(
                        metaBinding.twitchMeta,
                        metaActivity.lifecycleScope,
                        StreamType.GAME,
                        TwitchRepositoryCallbacks(twitchRepository, 0)
                    )
                    twitchEditor.editor.bindSummary(summary, MetaCallbacks(meta, 2))
                    twitchEditor.editor.load()
                    meta.twitchEditor = twitchEditor
                }
            }
            // The shared summary view is restyled here to match this screen: no background, no
            // side padding, and this screen's colors.
            summary.summaryLayout.background = null
            val summaryLayout = summary.summaryLayout
            summaryLayout.setPadding(0, summaryLayout.paddingTop, 0, summaryLayout.paddingBottom)
            val categoryText = summary.categoryText
            categoryText.setTextColor(ContextCompat.getColor(metaActivity, R.color.gl_ink))
            summary.detailText.setTextColor(ContextCompat.getColor(metaActivity, R.color.gl_ink2))
            val changeText = summary.changeText
            changeText.setTextColor(ContextCompat.getColor(metaActivity, R.color.gl_accent))
            changeText.setText(R.string.game_live_setup_change)
            categoryText.textSize = 15.0f
            summary.innerLayout.setBackgroundColor(0)
            metaBinding.metaEdit.setOnClickListener(BoundClickListener(meta, 22))
        }

        val picker = coverPicker
        val coverRow = binding.coverCard
        val coverPlatform = platform()
        val coverPlatformName = getString(platformInfo().nameRes)
        val coverSupported = isCoverSupported()
        val coverPathProvider = picker.coverPathProvider
        picker.row = coverRow
        coverRow.root.visibility =
            if (coverSupported && (coverPlatform == "YOUTUBE_SERVER" || coverPlatform == "FACEBOOK_SERVER")) View.VISIBLE
            else View.GONE
        // A saved cover path that is blank or no longer points to a file is cleared through
        // onCoverChanged, so the row does not show a missing image.
        if (coverRow.root.visibility == View.VISIBLE) {
            if (coverPathProvider.invoke() != null) {
                val path = coverPathProvider.invoke()
                if ((if (path == null || path.isBlank() || !File(path).isFile) null else path) == null) {
                    picker.onCoverChanged.invoke(null)
                }
            }
            coverRow.hint.text = picker.activity.getString(R.string.game_live_setup_cover_hint, coverPlatformName)
            coverRow.coverFrame.setOnClickListener(CoverClickListener(picker, 0))
            coverRow.changeButton.setOnClickListener(CoverClickListener(picker, 1))
            coverRow.clearButton.setOnClickListener(CoverClickListener(picker, 2))
            picker.refresh()
        }

        val waitingSection = waitingOptionsLazy.value as WaitingSection
        val waitingToggle = waitingSection.binding.waitingToggle
        waitingToggle.label.text = waitingSection.context().getString(R.string.game_live_waiting_toggle)
        val waitingSwitch = waitingToggle.toggle
        waitingSwitch.contentDescription = waitingToggle.label.text
        val lookProvider = waitingSection.lookProvider
        waitingSwitch.isChecked = lookProvider.invoke().waiting.isEnabled()
        waitingSwitch.setOnCheckedChangeListener(CheckedChangeListener(waitingSection, 3))
        val waitingRow = waitingToggle.container
        waitingRow.background = null
        waitingRow.setOnClickListener(ToggleRowClickListener(waitingToggle, 1))
        val waitingChips = waitingSection.chips.value
        val waitingItems = ArrayList<ChipItem>()
        for (waiting in OptionChoice.entries) {
            val key = waiting.key
            val context = waitingSection.context()
            val label = if (waiting == OptionChoice.UNTIL_TAP) {
                context.getString(R.string.game_live_waiting_until_tap)
            } else {
                val seconds = waiting.seconds
                // Durations from 1 to 59 seconds are labeled in seconds; anything else is labeled
                // in whole minutes. For example, 90 seconds shows as 1 minute, and 0 would show as
                // 0 minutes.
                if (seconds in 1..59) {
                    context.getString(R.string.game_live_waiting_seconds, seconds)
                } else {
                    context.getString(R.string.game_live_waiting_minutes, seconds / 60)
                }
            }
            waitingItems.add(ChipItem(key, label, false))
        }
        waitingChips.submit(lookProvider.invoke().waiting.key, waitingItems, false)
        waitingSection.refresh()

        val audioSupported = supportsAudioCapture
        val micToggle = binding.micToggle
        val micLabel = "\ud83c\udf99 " + getString(R.string.game_live_setup_mic)
        bindToggle(micToggle, micLabel, look.mic, SetupCallbacks(this, 3))
        val gameAudioOn = look.gameAudio && audioSupported
        val gameAudioToggle = binding.gameAudioToggle
        bindToggle(
            gameAudioToggle,
            "\ud83c\udfae " + getString(R.string.game_live_setup_game_audio),
            gameAudioOn,
            SetupCallbacks(this, 4)
        )
        // Game audio capture needs API 29 or later. Below that the switch is disabled and dimmed,
        // and tapping the row goes to a separate handler.
        if (!audioSupported) {
            binding.gameAudioToggle.toggle.isEnabled = false
            binding.gameAudioToggle.container.alpha = 0.5f
            binding.gameAudioToggle.container.setOnClickListener(SetupClickListener(this, 9))
        }
        val cameraToggle = binding.cameraToggle
        val cameraLabel = "\ud83d\udcf7 " + getString(R.string.game_live_setup_camera)
        bindToggle(cameraToggle, cameraLabel, look.camera, SetupCallbacks(this, 5))

        val more = moreOptionsLazy.value as MoreOptionsSection
        val moreStore = more.lookStore
        val moreBinding = more.binding
        val morePlatform = more.platform
        val hasDescription = morePlatform == "YOUTUBE_SERVER" || morePlatform == "FACEBOOK_SERVER"
        val facebookPrivacyAllowed = more.facebookPrivacyAllowed.invoke()
        // YouTube privacy values are localized one by one. The Facebook list is shown only when
        // the section allows it. Any other platform gets no privacy options.
        more.privacyOptions = if (morePlatform == "YOUTUBE_SERVER") {
            val statuses = more.binding.root.context.resources.getStringArray(R.array.privacy_status_array)
            val labels = ArrayList<String>(statuses.size)
            for (status in statuses) {
                labels.add(PrivacyText.localize(more.binding.root.context, status))
            }
            labels
        } else if (morePlatform == "FACEBOOK_SERVER" && facebookPrivacyAllowed) {
            more.binding.root.context.resources.getStringArray(R.array.privacy_status_facebook).toList()
        } else {
            emptyList()
        }
        val descriptionInput = moreBinding.descriptionInput
        // The card is hidden only when there is neither a description field nor privacy options.
        moreBinding.moreCard.visibility = if (!hasDescription && !more.hasPrivacy()) View.GONE else View.VISIBLE
        if (moreBinding.moreCard.visibility == View.VISIBLE) {
            moreBinding.privacyLabel.visibility = if (more.hasPrivacy()) View.VISIBLE else View.GONE
            moreBinding.privacyScroll.visibility = if (more.hasPrivacy()) View.VISIBLE else View.GONE
            moreBinding.descriptionLabel.visibility = if (hasDescription) View.VISIBLE else View.GONE
            descriptionInput.visibility = if (hasDescription) View.VISIBLE else View.GONE
            val savedPrivacy = moreStore.prefs.getInt("privacy_$morePlatform", 0)
            // A saved index outside the current list, for example 3 when only 2 options exist,
            // resets to the first option.
            more.privacyIndex = if (savedPrivacy < 0 || savedPrivacy >= more.privacyOptions.size) 0 else savedPrivacy
            if (more.hasPrivacy()) {
                val privacyChips = ChipRow(moreBinding.privacyChips, w2_2(more, 25))
                val privacyItems = more.privacyOptions.mapIndexed { index, label ->
                    ChipItem(index.toString(), label, false)
                }
                privacyChips.submit(more.privacyIndex.toString(), privacyItems, false)
                more.privacyChips = privacyChips
            }
            val savedDescription = moreStore.prefs.getString("description_$morePlatform", null)
            descriptionInput.setText(savedDescription ?: "")
            descriptionInput.addTextChangedListener(TextChangeWatcher(more, 3))
            moreBinding.moreHeader.setOnClickListener(PairClickListener(20, more, moreBinding))
            more.applyExpanded(false)
        }

        binding.qualityRow.setOnClickListener(SetupClickListener(this, 7))
        renderQuality()

        val frames = frameSectionLazy.value as FrameSection
        val current = frames.lookProvider.invoke()
        // A saved frame may be Pro-only or unsuited to the orientation. Resolve may replace it,
        // and the change is pushed through the normal look-change path so the store and UI stay
        // consistent.
        val frameId = FrameCatalog.resolve(current.frameId, frames.hasPro.invoke(), current.landscape)
        if (frameId != current.frameId) {
            frames.onLookChanged.invoke(current.copy(frameId = frameId), LookChange.FRAME)
        }
        frames.render()

        // Posted so the preview is sized after the container has been laid out and its width is
        // known.
        binding.previewImageContainer.post(el(this, 26))
        binding.goLive.setOnClickListener(SetupClickListener(this, 0))
        binding.proStripAction.setOnClickListener(SetupClickListener(this, 1))
        binding.goFree.setOnClickListener(SetupClickListener(this, 2))
        binding.editLayout.setOnClickListener(SetupClickListener(this, 3))
        binding.restrictionBanner.setOnClickListener(SetupClickListener(this, 4))
        binding.rotateToggle.setOnClickListener(SetupClickListener(this, 5))
        binding.back.setOnClickListener(SetupClickListener(this, 6))
        lifecycleScope.launch(block = c_2(this, null, 28) as suspend CoroutineScope.() -> Unit)
    }

    fun isCoverSupported(): Boolean {
        val platform = platform()
        return (platform == "YOUTUBE_SERVER" || platform == "FACEBOOK_SERVER") && !isFacebookPersonalProfile()
    }

    fun titleText(): String {
        return binding.titleInput.text?.toString()?.trim() ?: ""
    }

    fun isFromLiveSession(): Boolean = fromLiveSessionLazy.value as Boolean

    fun platform(): String = platformLazy.value as String

    fun platformInfo(): PlatformInfo = platformInfoLazy.value as PlatformInfo

    fun lookStore(): LookStore = lookStoreLazy.value as LookStore

    /**
     * Checks run in order, and each can stop the launch: ready state, non-empty title, Pro lock,
     * overlay permission, restriction warning, then a one-time explainer. Each dialog callback
     * re-enters here, so later checks still run afterwards.
     */
    fun goLive() {
        if (!isReady) return
        val title = titleText()
        if (platformInfo().hasTitle && title.isEmpty()) {
            Toast.makeText(this, R.string.game_live_setup_title_empty, Toast.LENGTH_SHORT).show()
            binding.titleInput.requestFocus()
            return
        }
        val scene = selectedScene()
        // The selected scene and frame are checked for Pro. A non-Pro user holding a Pro item is
        // sent to upgrade instead of going live.
        if (lockedFeatures().isLocked()) {
            launchUpgrade(true)
            return
        }
        if (!Settings.canDrawOverlays(this)) {
            AskDrawOverlayDialog().show(supportFragmentManager, "AskDrawOverlayDialog")
            return
        }
        // The restriction warning is shown only until the user has acknowledged it once.
        if (!restrictionAcknowledged && GameRestrictions.isRestricted(this)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.game_live_restricted_title)
            builder.setMessage(R.string.game_live_restricted_message)
            builder.setPositiveButton(R.string.game_live_restricted_open, RestrictionDialogActions(this, 0))
                .setNegativeButton(R.string.game_live_restricted_anyway, RestrictionDialogActions(this, 1)).show()
            return
        }
        val explainer = lookExplainerLazy.value as LookExplainer
        // The explainer is shown only when a scene or frame is chosen. It is marked seen before it
        // is shown, so cancelling it still counts as seen.
        if (scene != null || look.frameId != null) {
            if (!explainer.isSeen.invoke()) {
                (lookExplainerLazy.value as LookExplainer).markSeen.invoke()
                val bitmap = (binding.previewImage.drawable as? BitmapDrawable)?.bitmap
                val onDone = SetupProviders(this, 8)
                val view = LayoutInflater.from(this).inflate(R.layout.sheet_game_look_explainer, null)
                if (bitmap != null) {
                    view.findViewById<ImageView>(R.id.explainerPreview).setImageBitmap(bitmap)
                }
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(view)
                // The shared flag lets only one of the OK button and the cancel listener run the
                // follow-up.
                val handled = Ref.BooleanRef()
                view.findViewById<View>(R.id.explainerOk).setOnClickListener(SheetButtonListener(dialog, 1, handled, onDone))
                dialog.setOnCancelListener(ExplainerCancelListener(handled, onDone, 0))
                dialog.show()
                return
            }
        }
        val customTitle = customTitleOrNull()
        val waitingSection = waitingOptionsLazy.value as WaitingSection
        val waiting = waitingSection.lookProvider.invoke().waiting
        val waitingEnabled = waitingSection.waitingEnabled
        // The broadcast starts in the waiting stage only when the chosen duration is enabled and
        // the section's toggle is on.
        look = look.copy(
            scene = if (waiting.isEnabled() && waitingEnabled) ChatEvent.WAITING else ChatEvent.LIVE,
            title = customTitle
        )
        lookStore().save(look)
        // The same codes are read back in initViews: "1" means portrait and "0" means landscape.
        val orientationValue = (if (!look.landscape) 1 else 0).toString()
        val editor = sharedPreferencesImp.prefs.edit()
        editor.putString("KEY_ORIENTATION_GAME_LIVE", orientationValue)
        editor.apply()
        val micOn = look.mic
        val gameAudioOn = look.gameAudio && supportsAudioCapture
        // Game audio counts only where capture is supported. On older APIs a stored game audio
        // choice is saved as mic only or as neither.
        val audioInput = if (micOn && gameAudioOn) {
            "2"
        } else if (micOn) {
            "0"
        } else if (gameAudioOn) {
            "1"
        } else {
            "-1"
        }
        r0_2.v(sharedPreferencesImp.prefs, "KEY_AUDIO_GAME_INPUT", audioInput)

        val meta = platformMetaLazy.value as PlatformMetaSection
        meta.twitchEditor?.let { twitchEditor ->
            val core = twitchEditor.editor
            val category = core.category
            // A "none" category is saved as null, so no category is stored.
            core.tagStore.saveCategory(core.key, if (category == null || category.isNone()) null else category)
        }
        meta.kickEditor?.let { kickEditor ->
            val core = kickEditor.editor
            val category = core.category
            core.tagStore.saveCategory(core.key, if (category == null || category.isNone()) null else category)
        }
        meta.youtubeEditor?.save()

        val more = moreOptionsLazy.value as MoreOptionsSection
        // Privacy and description are saved per platform, and only when the card was shown.
        if (more.binding.moreCard.visibility == View.VISIBLE) {
            val store = more.lookStore
            val morePlatform = more.platform
            val privacy = more.privacyIndex
            val description = more.description() ?: ""
            val moreEditor = store.prefs.edit()
            moreEditor.putInt("privacy_$morePlatform", privacy)
            moreEditor.putString("description_$morePlatform", description)
            moreEditor.apply()
        }

        val cameraOn = look.camera
        val coverPath: String? = if (isCoverSupported()) {
            val platform = platform()
            val path = look.coverPath
            if ((platform != "YOUTUBE_SERVER" && platform != "FACEBOOK_SERVER")
                || path == null || path.isBlank() || !File(path).isFile
            ) null else path
        } else {
            null
        }
        val privacyOptions = moreOptionsLazy.value as MoreOptionsSection
        val privacy: Int? = if (privacyOptions.hasPrivacy()) privacyOptions.privacyIndex else null
        val description = (moreOptionsLazy.value as MoreOptionsSection).description()
        val metaSection = platformMetaLazy.value as PlatformMetaSection
        // Meta counts as ready only if the platform has a meta section and, for Kick, the category
        // was confirmed.
        val metaReady = metaSection.isSupported() && (metaSection.kickEditor == null || metaSection.kickConfirmed)
        val handoff = GarvaVexHandoff(title, cameraOn, coverPath, privacy, description, metaReady)
        // A live session that is listening takes the new settings back instead of starting another broadcast.
        if (isFromLiveSession() && EventBus.getDefault().hasSubscriberForEvent(GameLiveSetupResultEvent::class.java)) {
            val resultIntent = Intent()
            HandoffExtras.put(resultIntent, handoff)
            EventBus.getDefault().post(GameLiveSetupResultEvent(resultIntent))
            finish()
            return
        }
        // The screen closes only when the start call reports success; otherwise it stays open for
        // another try.
        if (b_2.F(this, sharedPreferencesImp, platform(), w2_2(handoff, 22))) {
            finish()
        }
    }

    /**
     * Any failure while reading the session counts as not personal.
     */
    fun isFacebookPersonalProfile(): Boolean {
        var personal = false
        if (platform() == "FACEBOOK_SERVER") {
            val result = runCatching {
                val user = facebookRepository.session.currentUser
                user != null && user.isPersonal
            }
            if (result.getOrDefault(false)) {
                personal = true
            }
        }
        return personal
    }

    /**
     * Returns the labels of the Pro items the user cannot use. Pro users get an empty result, so
     * isLocked is false.
     */
    fun lockedFeatures(): LockedFeatures {
        val scene = selectedScene()
        val frame = Frame.fromId(look.frameId)
        val sceneIsPro = scene != null && scene.isPro
        val sceneLabel = if (scene != null) SceneNames.label(this, scene) else null
        val frameIsPro = frame != null && frame.isPro
        val frameLabel = if (frame != null) getString(FrameLabels.forFrame(frame).nameRes) else null
        if (sharedPreferencesImp.isPro()) {
            return LockedFeatures(null, null, false)
        }
        val lockedScene = if (sceneLabel == null || !sceneIsPro) null else sceneLabel
        val lockedFrame = if (frameLabel != null && frameIsPro) frameLabel else null
        return LockedFeatures(lockedScene, lockedFrame, false)
    }

    fun openAppSettings() {
        val result = runCatching {
            val intent = Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", packageName, null)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        if (result.exceptionOrNull() != null) {
            o00.f_2.w(arrayOf<Any>())
        }
    }

    fun launchUpgrade(fromGoLive: Boolean) {
        proLaunchedFromGoLive = fromGoLive
        val bitmap = (binding.previewImage.drawable as? BitmapDrawable)?.bitmap
        val result = runCatching {
            // If the launch throws, the go-live flag is reset so the result handler does not
            // resume a launch that never opened.
            upgradeLauncher.launch((proPresenterLazy.value as ProPresenter).upgradeIntent(lockedFeatures(), bitmap), null)
        }
        if (result.exceptionOrNull() != null) {
            o00.f_2.w(arrayOf<Any>())
            proLaunchedFromGoLive = false
        }
    }

    fun renderLookChips() {
        val none = getString(R.string.game_live_setup_look_none)
        val sceneItems = ArrayList<ChipItem>(scenes.size)
        for (scene in scenes) {
            sceneItems.add(ChipItem(scene.id, SceneNames.label(this, scene), scene.isPro))
        }
        val items = listOf(ChipItem(null, none, false)) + sceneItems
        val chips = lookChipsLazy.value as ChipRow
        val lockPro = !sharedPreferencesImp.isPro()
        chips.submit(look.sceneId, items, lockPro)
    }

    fun renderSelectedScene() {
        val scene = selectedScene()
        binding.previewKit.visibility = if (scene != null) View.VISIBLE else View.GONE
        binding.editLayout.visibility = if (scene != null) View.VISIBLE else View.GONE
        binding.previewKit.text = if (scene != null) SceneNames.label(this, scene) else null
        renderProState()
    }

    fun renderProState() {
        // Can be called by chip callbacks before initViews has set the look, and in that case it
        // does nothing.
        if (!::look.isInitialized) return
        val presenter = proPresenterLazy.value as ProPresenter
        val locked = lockedFeatures()
        val context = presenter.context
        val isLocked = locked.isLocked()
        val proBinding = presenter.binding
        val goLiveTitle = proBinding.goLiveTitle
        proBinding.proRibbon.visibility = if (isLocked) View.VISIBLE else View.GONE
        proBinding.proStrip.visibility = if (isLocked) View.VISIBLE else View.GONE
        proBinding.goFree.visibility = if (isLocked) View.VISIBLE else View.GONE
        if (isLocked) {
            val sceneLabel = locked.sceneLabel
            val frameLabel = locked.frameLabel
            val stripText = if (sceneLabel != null && frameLabel != null) {
                context.getString(R.string.game_live_pro_strip_both, sceneLabel, frameLabel)
            } else if (sceneLabel != null) {
                context.getString(R.string.game_live_pro_strip_scene, sceneLabel)
            } else {
                // This branch runs only when the frame alone is locked, so frameLabel is set here.
                context.getString(R.string.game_live_pro_strip_frame, frameLabel)
            }
            proBinding.proStripText.text = stripText
        }
        goLiveTitle.setText(if (isLocked) R.string.game_live_pro_go else R.string.game_live_setup_go)
        proBinding.goLiveSub.setText(if (isLocked) R.string.game_live_pro_go_sub else R.string.game_live_setup_go_sub)
        proBinding.goLive.background = ContextCompat.getDrawable(
            context,
            if (isLocked) R.drawable.bg_game_live_go_pro else R.drawable.bg_game_live_go
        )
        goLiveTitle.setTextColor(if (isLocked) -15811 else ContextCompat.getColor(context, R.color.gl_card))
    }

    fun renderQuality() {
        binding.qualityValue.text = "\u2699 " + sharedPreferencesImp.resolutionLabel()
        binding.qualityDetail.text =
            QualityText.summary(this, sharedPreferencesImp.qualityPreset(), sharedPreferencesImp.resolutionLabel())
        val qualityRow = binding.qualityRow
        val label = getString(R.string.game_live_setup_quality)
        val value = binding.qualityValue.text
        val detail = binding.qualityDetail.text
        qualityRow.contentDescription = "$label $value $detail"
    }

    fun customTitleOrNull(): String? {
        val text = titleText()
        val accountName = accountNameLazy.value as String
        val account = if (accountName.isBlank()) null else accountName
        val suffix = getString(R.string.broadcast_title)
        val platformName = getString(platformInfo().nameRes)
        // A title that is empty or matches the generated default counts as no custom title. The
        // generated title then stays in step with account and platform changes.
        if (text.trim().isEmpty() || text.trim() == GarvaVexLook().resolveTitle(account, suffix, platformName).trim()) {
            return null
        }
        return text
    }

    fun renderPreview() {
        val layoutHeight = binding.previewImageContainer.layoutParams.height
        // No preview is rendered until resizePreview has given the container a positive height.
        val boxHeight = if (layoutHeight <= 0) null else layoutHeight
        if (boxHeight != null) {
            val scene = selectedScene()
            // The preview renders at 640×360 in landscape and 360×640 in portrait. Aspect is the
            // screen's long side over its short side, for example 2400/1080 ≈ 2.22, and the short
            // side is clamped to at least 1 to avoid dividing by zero.
            val (width, height) = if (look.landscape) 640 to 360 else 360 to 640
            val frame = Frame.fromId(look.frameId)
            val overlay = look.overlay
            val displayMetrics = resources.displayMetrics
            val longSide = max(displayMetrics.widthPixels, displayMetrics.heightPixels).toFloat()
            val shortSide = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
            val aspect = longSide / (if (shortSide < 1) 1 else shortSide)
            // A previous render still running is cancelled so an older result cannot overwrite a
            // newer one.
            previewJob?.cancel(null)
            previewJob = lifecycleScope.launch(
                block = PreviewRenderTask(boxHeight, this, scene, width, height, frame, overlay, aspect, null)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun selectedScene(): Scene? {
        for (scene in scenes) {
            if (scene.id == look.sceneId) {
                return scene
            }
        }
        return null
    }

    fun resizePreview() {
        val containerWidth = binding.previewImageContainer.width
        val width = if (containerWidth <= 0) null else containerWidth
        if (width != null) {
            // Landscape uses a 16:9 box, for example 320 wide gives 180 high. Portrait uses a
            // square box.
            val height = if (look.landscape) width * 9 / 16 else width
            val container = binding.previewImageContainer
            val params = binding.previewImageContainer.layoutParams
            params.height = height
            container.layoutParams = params
            renderPreview()
        }
    }

    override fun onDestroy() {
        // The platform meta section is only touched if setup got as far as setting the look. That
        // avoids creating it lazily for a screen that finished early.
        if (::look.isInitialized) {
            val meta = platformMetaLazy.value as PlatformMetaSection
            meta.dialog?.dismiss()
            meta.dialog = null
        }
        if (isFromLiveSession()) {
            // The flag is cleared only if this instance is still the registered one, so a newer
            // instance's state is not wiped.
            if (openInstance?.get() === this) {
                isOpen = false
                openInstance = null
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::look.isInitialized) {
            // The title is saved as null when it equals the generated default, matching what
            // goLive saves.
            lookStore().save(look.copy(title = customTitleOrNull()))
        }
    }

    override fun onResume() {
        super.onResume()
        if (::look.isInitialized) {
            renderQuality()
        }
        // Restriction status can change while the user is away in Settings, so it is checked again
        // on every resume.
        binding.restrictionBanner.visibility = if (GameRestrictions.isRestricted(this)) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Set only for instances opened from a live session.
         */
        @Volatile
        @JvmField
        var isOpen: Boolean = false

        @JvmField
        var openInstance: WeakReference<GarvaVexSetupActivity>? = null

        @JvmStatic
        fun bindToggle(row: ToggleRowBinding, label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
            row.label.text = label
            val toggle = row.toggle
            toggle.isChecked = checked
            toggle.contentDescription = label
            toggle.setOnCheckedChangeListener(ToggleChangeListener(onChange, 0))
            row.container.setOnClickListener(ToggleRowClickListener(row, 0))
        }
    }
}

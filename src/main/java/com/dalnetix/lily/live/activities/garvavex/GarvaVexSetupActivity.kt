/*
 * Builds the pre-broadcast form for one destination, named by an intent extra, and turns every
 * choice into a single GarvaVexLook held in `look`. initViews restores that look from LookStore,
 * seeded with the saved audio and orientation preferences, then binds the rows for kit, frame,
 * orientation, fill, waiting screen, audio, camera, cover, privacy, description and quality. Row
 * changes replace `look` and then refresh the Pro state and the preview, which is rendered off the
 * main thread. Going live runs a chain of gates in startLiveIfReady, saves the settings, and
 * either posts a SetupData to a listening live session over EventBus or starts the live through
 * BubbleLauncher. Most methods read the lateinit `look`, so they need initViews to have run first;
 * renderProState, onPause and onResume check for this themselves.
 */
package com.dalnetix.lily.live.activities.garvavex

import app.effects.SwitchFunction
import android.content.Intent
import android.support.v4.media.session.BubbleLauncher
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import app.account.KickRepository
import app.binding.ToggleRowBinding
import app.core.AppContext
import app.drawing.FrameKind
import app.garvavex.ActivityResultHandler
import app.garvavex.GameSnapshotRenderer
import app.garvavex.GarvaVexSetupClickListener
import app.garvavex.BottomActionsController
import app.garvavex.CancelListener
import app.garvavex.Chip
import app.garvavex.CoverClickListener
import app.garvavex.ChipRow
import app.garvavex.DeviceUtils
import app.garvavex.FrameCatalog
import app.garvavex.GarvaVexLook
import app.garvavex.GarvaVexSetupFactory
import app.garvavex.MetaSheetController
import app.garvavex.LiveSetupCallback
import app.garvavex.Locked
import app.garvavex.LookChange
import app.garvavex.LookStore
import app.garvavex.MoreSummaryPanel
import app.garvavex.OptionChoice
import app.garvavex.PaywallIntentBuilder
import app.garvavex.PrefsReader
import app.garvavex.SetupData
import app.garvavex.SetupDialogClickListener
import app.garvavex.SetupIntentHelper
import app.garvavex.SetupRowsBinder
import app.garvavex.ShownFlags
import app.garvavex.SwitchCheckListener
import app.garvavex.SwitchToggleListener
import app.garvavex.Ui
import app.live.dialog2.AskDrawOverlayDialogFragment
import app.live.dialog2.DialogOverlayListener
import app.live.dialog2.answerOverlayDialog
import app.live.jobs.QualityText
import app.live.stream.FacebookLiveApi
import app.live.stream.TwitchAuthManager
import app.scene.ChatEvent
import app.layout.ComponentLoader
import app.scene.KitRepository
import app.scene.ThemeKit
import app.garvavex.LiveServiceLauncher
import app.streaming.SettingsStore
import app.ui.LowerThirdPresets
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.EditorDoneListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import covers.CoverPicker
import events.GameLiveSetupResultEvent
import databinding.ActivityGameLiveSetupBinding
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import android.graphics.Bitmap
import app.garvavex.LiveSetupPreviewCoroutine
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import app.camera.Analytics
import shorts.library.MenuItemClickListener
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Setup screen shown before a game broadcast starts.
 */
// Its Hilt base holds Hilt's activity component manager; ads.ActivityInjector's case 2 fills the fields below.
class GarvaVexSetupActivity : Hilt_GarvaVexSetupActivity<ActivityGameLiveSetupBinding>(), DialogOverlayListener {
    /**
     * The current selections, set once in initViews and afterwards replaced as a whole through
     * copy(); every preview and Pro-state refresh reads from it.
     */
    lateinit var look: GarvaVexLook
    /**
     * Stays false until initViews has loaded the kits, so a go-live tap that arrives while the
     * form is still being bound returns without doing anything.
     */
    var isReady = false
    /**
     * The latest preview render; renderPreview cancels it before launching the next one.
     */
    var previewJob: kotlinx.coroutines.Job? = null
    /**
     * Set by launchUpgrade to whether the paywall was opened from the go-live button, and reset to
     * false when the launch throws.
     */
    var isStartingCapture = false
    @JvmField
    var restrictionAccepted = false

    @Inject
    lateinit var sharedPreferencesImp: SettingsStore

    @Inject
    lateinit var twitchAccount: TwitchAuthManager

    @Inject
    lateinit var kickSession: KickRepository

    @Inject
    lateinit var facebookRepository: FacebookLiveApi

    /**
     * False when the extra is missing. It decides the prefilled banner, whether the
     * change-platform link shows, whether openInstance is tracked, and whether the settings are
     * handed back over EventBus.
     */
    val fromLiveSessionLazy = lazy { intent.getBooleanExtra("game_live_setup_from_bubble", false) }
    /**
     * Empty when the extra is missing. An empty or unknown value takes uiFor's else branch, but
     * initViews closes the screen first if BubbleLauncher has no config for it.
     */
    val platformLazy = lazy { intent.getStringExtra("game_live_setup_platform").orEmpty() }
    val platformInfoLazy = lazy { uiFor(platform()) }
    val lookStoreLazy = lazy { LookStore(this) }
    /**
     * Reads the saved KEY_LAST_LIVE_USERNAME and uses it as the account name on the header and in
     * the default title; it is empty when unset.
     */
    val broadcastTitle = lazy { sharedPreferencesImp.prefs.getString("KEY_LAST_LIVE_USERNAME", "").orEmpty() }
    /**
     * The chip row over binding.kitChips; each pick is passed to LiveSetupCallback kind 1.
     */
    val waitingAdapter = lazy { ChipRow(binding.kitChips) { id -> LiveSetupCallback(this, 1).invoke(id) } }
    /**
     * Binds the frame, orientation and fill rows. Premium status comes from isRemoveAds, the look
     * is read live from `look`, and changes go to the SwitchFunction kind 9 callback.
     */
    val frameController = lazy {
        SetupRowsBinder(
            this, binding.frameChips, binding.orientationChips, binding.fillChips,
            { sharedPreferencesImp.isRemoveAds }, { look }, SwitchFunction(this, 9) as (GarvaVexLook, LookChange) -> Unit
        )
    }
    /**
     * Two flags kept in the game_live_profile preferences; startLiveIfReady uses isShown and
     * markShown so that the look explainer sheet appears only once.
     */
    val lookExplainerLazy = lazy {
        val prefs = applicationContext.getSharedPreferences("game_live_profile", MODE_PRIVATE)
        ShownFlags(PrefsReader(prefs, 0), PrefsReader(prefs, 1))
    }
    /**
     * The privacy and description card. It receives isFacebookPersonalProfile as a function and
     * calls it when initViews builds the privacy list.
     */
    val moreOptionsLazy = lazy { MoreSummaryPanel(binding, platform(), ::isFacebookPersonalProfile, lookStore()) }
    /**
     * Drives the waiting-screen section; its callback passes each new state to LiveSetupCallback
     * kind 6.
     */
    internal val waitingPanel = lazy { BottomActionsController(binding, lookStore(), { look }, { next -> LiveSetupCallback(this, 6).invoke(next) }) }
    /**
     * Game audio capture needs API 29 or later. Below that the game-audio switch is disabled and
     * game audio is treated as off when the settings are saved.
     */
    val supportsAudioCapture = Build.VERSION.SDK_INT >= 29
    /**
     * Empty until the end of initViews, so selectedScene returns null before the kits are loaded.
     */
    var scenes: List<ThemeKit> = emptyList()
    val proPresenterLazy = lazy { PaywallIntentBuilder(this, binding) }
    /** The platform meta sheet (GarvaVexSetupSections.kt): the category and tags editors of Twitch, Kick and YouTube. */
    val platformMetaLazy = lazy { GarvaVexSetupFactory(this, 9).invoke() as MetaSheetController }
    /** The preview's renderer (GarvaVexSetupFactory case 3): the kit for this account and platform. */
    val themeLazy = lazy { GameSnapshotRenderer(this, broadcastTitle.value, platformInfo().componentKey) }
    /**
     * Reads the cover path from `look` on each call and reports changes through LiveSetupCallback
     * kind 0; bindCoverRow attaches it to the cover row.
     */
    val coverPicker = CoverPicker(this, { look.coverPath }, LiveSetupCallback(this, 0))
    /**
     * Both launchers are registered while the activity is being constructed, which the Activity
     * Result API requires before the activity reaches STARTED. Results go to ActivityResultHandler
     * kind 0 and kind 1.
     */
    val upgradeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    val drawOverlayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    /**
     * The order matters: the look is restored before any row binds, the landscape regrouping
     * happens before the views are filled, and the kits are loaded last, just before isReady is
     * set and the preview is drawn.
     */
    override fun initViews() {
        val activityWindow = window
        val decorView = window.decorView
        // Asks for dark status-bar icons over a light background.
        WindowCompat.getInsetsController(activityWindow, decorView).isAppearanceLightStatusBars = true
        // An unsupported destination closes the screen before `look` is set or openInstance is
        // registered, which is why onPause and onResume check whether `look` is initialized.
        if (BubbleLauncher.configFor(platform()) == null) {
            finish()
            return
        }
        // Only a screen opened from a live session is published through the companion; onDestroy
        // clears it only if it still points to this instance.
        if (isFromLiveSession()) {
            isSetupShowing = true
            openInstance = WeakReference(this)
        }
        val store = lookStore()
        // Decodes the audio choice that startLiveIfReady stores: "1" is game audio only, "2" is
        // both, "-1" is neither, and anything else, including "0" or null, is the microphone only.
        // For example, "2" gives mic on and game audio on.
        val (micDefault, gameAudioDefault) = when (sharedPreferencesImp.audioGameInput) {
            "1" -> false to true
            "2" -> true to true
            "-1" -> false to false
            else -> true to false
        }
        val orientation = sharedPreferencesImp.prefs.getString("KEY_ORIENTATION_GAME_LIVE", "0")
        // Only a stored value that trims to 1 means portrait. " 1 " gives portrait, while "0", a
        // missing value or a non-number give landscape.
        val portraitSaved = (orientation ?: "0").trim().toIntOrNull() == 1
        // The preference-based defaults are handed to load, and what it returns becomes the
        // starting look.
        val restored = store.load(
            GarvaVexLook(mic = micDefault, gameAudio = gameAudioDefault, landscape = !portraitSaved)
        )
        // The intent can override only the orientation, and only when the extra is present.
        look = if (intent.hasExtra("game_live_setup_screen_landscape")) restored.copy(
            landscape = intent.getBooleanExtra("game_live_setup_screen_landscape", restored.landscape)
        ) else restored

        // In landscape the form is split into two side-by-side columns.
        val setupBinding = binding
        val content = setupBinding.content
        // The regrouping depends on the device configuration being landscape (value 2), not on the
        // look's orientation. If the scroll view or the preview's parent is not where the code
        // expects, the single-column layout is left as it is.
        if (setupBinding.root.resources.configuration.orientation == 2) {
            val root = setupBinding.root
            val scroll = content.parent as? NestedScrollView
            if (scroll != null) {
                val previewHolder = setupBinding.previewFrame.parent as? View
                if (previewHolder != null) {
                    val context = root.context
                    // Converts 8 dp to pixels; at density 2.75 that is 22 px, so the outer padding
                    // becomes 44 px.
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
                        // Each view keeps its original layout params. It is detached before being
                        // added because a view with a parent cannot be added again.
                        val params = view.layoutParams
                        (view.parent as? ViewGroup)?.removeView(view)
                        leftColumn.addView(view, params)
                    }
                    (previewHolder.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
                    // The left column gets its own scroll view, so that column and the form on the
                    // right scroll independently.
                    val leftScroll = NestedScrollView(context, null)
                    leftScroll.isFillViewport = true
                    leftScroll.addView(
                        leftColumn,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                    // The scroll view's index is read before anything is removed, so the two
                    // columns take its old place in the root.
                    val index = root.indexOfChild(scroll)
                    // The restriction banner and both go buttons move under the form in the right
                    // column. Giving the scroll a height of 0 and a weight of 1 lets it fill the
                    // space above them.
                    val bottomViews = listOf<View>(setupBinding.restrictionBanner, setupBinding.goLive, setupBinding.goFree)
                    for (view in listOf<View>(scroll) + bottomViews) {
                        root.removeView(view)
                    }
                    val rightColumn = LinearLayout(context)
                    rightColumn.orientation = LinearLayout.VERTICAL
                    rightColumn.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
                    for (view in bottomViews) {
                        rightColumn.addView(view, view.layoutParams)
                    }
                    // The form's side padding mirrors the left column's: a single gap toward the
                    // middle and a double gap at the outer edge.
                    content.setPadding(gap, content.paddingTop, doubleGap, content.paddingBottom)
                    val columns = LinearLayout(context)
                    columns.orientation = LinearLayout.HORIZONTAL
                    columns.addView(leftScroll, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f))
                    columns.addView(rightColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f))
                    root.addView(columns, index, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
                }
            }
        }

        // The prefilled banner shows only when the screen came from a live session and the store
        // already holds a saved "scene" entry.
        binding.prefilledBanner.visibility =
            if (isFromLiveSession() && lookStore().prefs.contains("scene")) View.VISIBLE else View.GONE

        val platformIcon = binding.platformIcon
        val platformChange = binding.platformChange
        platformIcon.setImageResource(platformInfo().icon)
        // The RTMP icon gets a filled oval background in a fixed packed ARGB colour, plus 8 dp of
        // padding on every side.
        if (platformInfo().icon == R.drawable.ic_rtmp_cast) {
            val circle = GradientDrawable()
            circle.shape = GradientDrawable.OVAL
            circle.setColor(-15766694)
            platformIcon.background = circle
            val padding = (8 * resources.displayMetrics.density).toInt()
            platformIcon.setPadding(padding, padding, padding, padding)
        }
        val platformName = getString(platformInfo().name)
        val accountName = broadcastTitle.value
        // Shows the saved account name, or the platform name when the account name is blank.
        binding.platformAccount.text = if (accountName.isBlank()) platformName else accountName
        binding.platformName.text = getString(R.string.game_live_setup_platform_sub, platformName)
        // Hidden when opened from a live session; otherwise tapping it simply closes this screen.
        platformChange.visibility = if (!isFromLiveSession()) View.VISIBLE else View.GONE
        platformChange.setOnClickListener { finish() }

        val titleCard = binding.titleCard
        val titleInput = binding.titleInput
        titleCard.visibility = if (platformInfo().usesTitle) View.VISIBLE else View.GONE
        // No length filter is added when titleMax is null.
        platformInfo().titleMax?.let { max ->
            titleInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max.toInt()))
        }
        // A blank account name is passed as null, so resolveTitle receives either a real name or
        // nothing.
        val titleAccount = broadcastTitle.value.let { if (it.isBlank()) null else it }
        var title = look.resolveTitle(titleAccount, getString(R.string.broadcast_title), getString(platformInfo().name))
        // The resolved title is also clipped to the limit. With YouTube's limit of 100, a
        // 120-character saved title keeps its first 100 characters.
        platformInfo().titleMax?.let { max ->
            title = title.take(max.toInt())
        }
        titleInput.setText(title)
        titleInput.setOnEditorActionListener(EditorDoneListener(1))

        bindPlatformMeta()
        bindCoverRow()

        val waitingSection = waitingPanel.value
        val waitingToggle = binding.waitingToggle
        // The switch writes to waitingSection.setEnabled, and a tap on the whole row toggles the
        // switch through SwitchToggleListener kind 1.
        val waitingLabel = waitingToggle.labelView as TextView
        waitingLabel.text = getString(R.string.game_live_waiting_toggle)
        val waitingSwitch = waitingToggle.toggleView as SwitchCompat
        waitingSwitch.contentDescription = waitingLabel.text
        val lookProvider = { look }
        waitingSwitch.isChecked = lookProvider.invoke().waiting.isEnabled()
        waitingSwitch.setOnCheckedChangeListener(SwitchCheckListener(waitingSection::setEnabled, 0))
        val waitingRow = waitingToggle.rootView
        waitingRow.background = null
        waitingRow.setOnClickListener(SwitchToggleListener(waitingToggle, 1))
        val waitingChips = waitingSection.speechLazy
        val waitingItems = ArrayList<Chip>()
        // One chip per OptionChoice. UNTIL_TAP gets its own label, 1 to 59 seconds use the seconds
        // string, and every other value uses whole minutes by integer division: 90 gives 1 and 120
        // gives 2.
        for (waiting in OptionChoice.entries) {
            val key = waiting.value
            val context: android.content.Context = this
            val label = if (waiting == OptionChoice.UNTIL_TAP) {
                context.getString(R.string.game_live_waiting_until_tap)
            } else {
                val seconds = waiting.seconds
                if (seconds in 1..59) {
                    context.getString(R.string.game_live_waiting_seconds, seconds)
                } else {
                    context.getString(R.string.game_live_waiting_minutes, seconds / 60)
                }
            }
            waitingItems.add(Chip(key, label, false))
        }
        // The look's current waiting value is pre-selected, and no chip is Pro-locked.
        waitingChips.renderChips(lookProvider.invoke().waiting.value, waitingItems, false)
        // Refreshes the section's hints after the chips are drawn.
        waitingSection.refreshHints()

        val audioSupported = supportsAudioCapture
        val micToggle = binding.micToggle
        val micLabel = "\ud83c\udf99 " + getString(R.string.game_live_setup_mic)
        // Each toggle writes through its own LiveSetupCallback kind: 3 for the microphone, 4 for
        // game audio and 5 for the camera.
        bindToggle(micToggle, micLabel, look.mic) { LiveSetupCallback(this, 3).invoke(it) }
        // A saved game-audio choice shows as off on devices below API 29.
        val gameAudioOn = look.gameAudio && audioSupported
        val gameAudioToggle = binding.gameAudioToggle
        bindToggle(
            gameAudioToggle,
            "\ud83c\udfae " + getString(R.string.game_live_setup_game_audio),
            gameAudioOn
        ) { LiveSetupCallback(this, 4).invoke(it) }
        // On unsupported devices the switch is disabled and dimmed, and this row listener replaces
        // the one set by bindToggle, so a tap shows a toast instead of toggling.
        if (!audioSupported) {
            binding.gameAudioToggle.toggleView.isEnabled = false
            binding.gameAudioToggle.rootView.alpha = 0.5f
            binding.gameAudioToggle.rootView.setOnClickListener {
                Toast.makeText(this, R.string.game_live_setup_game_audio_unsupported, Toast.LENGTH_SHORT).show()
            }
        }
        val cameraToggle = binding.cameraToggle
        val cameraLabel = "\ud83d\udcf7 " + getString(R.string.game_live_setup_camera)
        bindToggle(cameraToggle, cameraLabel, look.camera) { LiveSetupCallback(this, 5).invoke(it) }

        val more = moreOptionsLazy.value
        val moreStore = more.profile
        val moreBinding = more.binding
        val morePlatform = more.platform
        // Only YouTube and Facebook get a description field.
        val hasDescription = morePlatform == "YOUTUBE_SERVER" || morePlatform == "FACEBOOK_SERVER"
        val facebookPrivacyAllowed = more.facebookProfile.invoke() == true
        // YouTube's privacy statuses are mapped to display labels through
        // Analytics.getPrivacyLabel. Facebook uses its raw array only for a personal profile, and
        // every other case gets no privacy list.
        more.items = if (morePlatform == "YOUTUBE_SERVER") {
            val statuses = more.binding.root.context.resources.getStringArray(R.array.privacy_status_array)
            val labels = ArrayList<String>(statuses.size)
            for (status in statuses) {
                labels.add(Analytics.getPrivacyLabel(more.binding.root.context, status))
            }
            labels
        } else if (morePlatform == "FACEBOOK_SERVER" && facebookPrivacyAllowed) {
            more.binding.root.context.resources.getStringArray(R.array.privacy_status_facebook).toList()
        } else {
            emptyList()
        }
        val descriptionInput = moreBinding.descriptionInput
        // The card is hidden only when there is neither a description field nor a privacy list.
        moreBinding.moreCard.visibility = if (!hasDescription && !more.hasItems) View.GONE else View.VISIBLE
        if (moreBinding.moreCard.visibility == View.VISIBLE) {
            moreBinding.privacyLabel.visibility = if (more.hasItems) View.VISIBLE else View.GONE
            moreBinding.privacyScroll.visibility = if (more.hasItems) View.VISIBLE else View.GONE
            moreBinding.descriptionLabel.visibility = if (hasDescription) View.VISIBLE else View.GONE
            descriptionInput.visibility = if (hasDescription) View.VISIBLE else View.GONE
            val savedPrivacy = moreStore.prefs.getInt("privacy_$morePlatform", 0)
            // A saved index outside the list falls back to 0. For example, 4 with three items
            // gives 0, and with an empty list any saved value gives 0.
            more.selectedIndex = if (savedPrivacy < 0 || savedPrivacy >= more.items.size) 0 else savedPrivacy
            if (more.hasItems) {
                // Each chip id is its index as a string, so a pick parses straight back to
                // selectedIndex; a null or non-numeric id becomes 0.
                val privacyChips = ChipRow(moreBinding.privacyChips) { id ->
                    more.selectedIndex = id?.toIntOrNull() ?: 0
                    // The stored picker is updated and the collapsed summary is refreshed after
                    // each pick.
                    more.picker?.selectChip(id)
                    more.refreshSummary()
                }
                val privacyItems = more.items.mapIndexed { index, label ->
                    Chip(index.toString(), label, false)
                }
                privacyChips.renderChips(more.selectedIndex.toString(), privacyItems, false)
                more.picker = privacyChips
            }
            // The description is stored per platform, under a key such as
            // description_YOUTUBE_SERVER.
            val savedDescription = moreStore.prefs.getString("description_$morePlatform", null)
            descriptionInput.setText(savedDescription ?: "")
            descriptionInput.doAfterTextChanged { more.refreshSummary() }
            moreBinding.moreHeader.setOnClickListener { more.setMoreExpanded(!moreBinding.moreBody.isVisible) }
            // The card always starts collapsed; the header toggles it based on whether the body is
            // currently visible.
            more.setMoreExpanded(false)
        }

        binding.qualityPill.setOnClickListener { view -> showQualityMenu(view) }
        renderQuality()

        val frames = frameController.value
        // If the stored frame id is not what FrameCatalog.typeFor allows for this premium status
        // and orientation, the look is written back through the row binder's setter with
        // LookChange.FRAME.
        val current = frames.get.invoke()
        val frameId = FrameCatalog.typeFor(current.frameId, frames.isPremium.invoke(), current.landscape)
        if (frameId != current.frameId) {
            frames.set.invoke(current.copy(frameId = frameId), LookChange.FRAME)
        }
        // Redraws the frame, orientation and fill rows from the now-valid look.
        frames.refreshRows()

        // The preview is sized only after layout, because its width is not known yet at this
        // point.
        scheduleResolutionUpdate()
        // As app.garvavex.GarvaVexSetupClickListener's cases do; its case 3 opens the layout editor.
        binding.editLayout.setOnClickListener(GarvaVexSetupClickListener(this, 3))
        binding.goLive.setOnClickListener { startLiveIfReady() }
        binding.proUnlock.setOnClickListener { launchUpgrade(false) }
        binding.goFree.setOnClickListener { goFree() }
        binding.restrictionBanner.setOnClickListener { openAppSettings() }
        binding.back.setOnClickListener { finish() }
        // The kits are loaded last, and isReady is set only after them. Then the kit chips, the
        // waiting state for the selected kit and the preview are refreshed in that order.
        scenes = KitRepository(assets, ComponentLoader.getInstance(this)).kits
        isReady = true
        refreshLookList()
        waitingPanel.value.applyState(selectedScene)
        refreshScenePreview()
    }

    /**
     * Shows the cover row only where isCoverSupported holds: YouTube, or Facebook when it is not a
     * personal profile. A stored path that is blank or no longer points to an existing file is
     * cleared by reporting null to the picker's change callback.
     */
    fun bindCoverRow() {
        val picker = coverPicker
        val coverRow = binding.coverCard
        val coverPlatform = platform()
        val coverPlatformName = getString(platformInfo().name)
        val coverSupported = isCoverSupported()
        val coverPathProvider = picker.coverPathProvider
        picker.row = coverRow
        coverRow.root.visibility =
            if (coverSupported && (coverPlatform == "YOUTUBE_SERVER" || coverPlatform == "FACEBOOK_SERVER")) View.VISIBLE
            else View.GONE
        if (coverRow.root.visibility == View.VISIBLE) {
            // A null path has nothing to clear; only a stored path that fails the file check is
            // reset.
            if (coverPathProvider.invoke() != null) {
                val path = coverPathProvider.invoke()
                if ((if (path == null || path.isBlank() || !File(path).isFile) null else path) == null) {
                    picker.onCoverChanged.invoke(null)
                }
            }
            (coverRow.imageFour as TextView).text = picker.activity.getString(R.string.game_live_setup_cover_hint, coverPlatformName)
            // Three image views open the picker's actions through CoverClickListener kinds 0, 1
            // and 2, and refresh() then draws the current cover state.
            coverRow.imageThree.setOnClickListener(CoverClickListener(picker, 0))
            coverRow.imageFive.setOnClickListener(CoverClickListener(picker, 1))
            coverRow.imageTwo.setOnClickListener(CoverClickListener(picker, 2))
            picker.refresh()
        }
    }

    /**
     * False for every platform except YouTube and Facebook, and false for a Facebook personal
     * profile.
     */
    fun isCoverSupported(): Boolean {
        val platform = platform()
        return (platform == "YOUTUBE_SERVER" || platform == "FACEBOOK_SERVER") && !isFacebookPersonalProfile()
    }

    /**
     * Returns the trimmed title text, or an empty string when the field has no text.
     */
    fun titleText(): String {
        return binding.titleInput.text?.toString()?.trim() ?: ""
    }

    fun isFromLiveSession(): Boolean = fromLiveSessionLazy.value

    fun platform(): String = platformLazy.value

    fun platformInfo(): Ui = platformInfoLazy.value

    fun lookStore(): LookStore = lookStoreLazy.value

    /**
     * Runs the gates in order, stopping at the first one that fails: title, Pro lock, overlay
     * permission, background restriction, then the one-time explainer. The explainer sheet and
     * goFree call back into this method, and each pass re-checks every gate from the top.
     */
    fun startLiveIfReady() {
        if (!isReady) return
        val title = titleText()
        // The empty-title check applies only to platforms whose info sets usesTitle.
        if (platformInfo().usesTitle && title.isEmpty()) {
            Toast.makeText(this, R.string.game_live_setup_title_empty, Toast.LENGTH_SHORT).show()
            binding.titleInput.requestFocus()
            return
        }
        val scene = selectedScene
        // Any locked Pro kit or frame opens the paywall, marked as coming from go live.
        if (lockedFeatures().isLocked) {
            launchUpgrade(true)
            return
        }
        if (!Settings.canDrawOverlays(this)) {
            AskDrawOverlayDialogFragment().show(supportFragmentManager, "AskDrawOverlayDialog")
            return
        }
        // The restriction warning's two buttons go to SetupDialogClickListener kinds 0 and 1; once
        // restrictionAccepted is true, this gate is skipped.
        if (!restrictionAccepted && DeviceUtils.isBackgroundRestricted(this)) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.game_live_restricted_title)
            builder.setMessage(R.string.game_live_restricted_message)
            builder.setPositiveButton(R.string.game_live_restricted_open, SetupDialogClickListener(this, 0))
                .setNegativeButton(R.string.game_live_restricted_anyway, SetupDialogClickListener(this, 1)).show()
            return
        }
        val explainer = lookExplainerLazy.value
        // The explainer appears only when a kit or a frame is chosen, and only the first time. It
        // is marked shown before it opens, so the retry made when it closes passes this check.
        if (scene != null || look.frameId != null) {
            if (explainer.isShown.invoke() != true) {
                lookExplainerLazy.value.markShown.invoke()
                // The current preview image, if there is one, is shown inside the explainer sheet.
                val bitmap = (binding.preview.drawable as? BitmapDrawable)?.bitmap
                // The retry is skipped if the activity is already finishing by the time the sheet
                // closes.
                val onDone = {
                    if (!isFinishing) {
                        startLiveIfReady()
                    }
                }
                val view = LayoutInflater.from(this).inflate(R.layout.sheet_game_look_explainer, null)
                if (bitmap != null) {
                    view.findViewById<ImageView>(R.id.explainerPreview)!!.setImageBitmap(bitmap)
                }
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(view)
                // Shared by the OK button and the cancel listener, so onDone runs at most once
                // however the sheet is closed.
                val handled = Ref.BooleanRef()
                view.findViewById<View>(R.id.explainerOk)!!.setOnClickListener {
                    if (!handled.element) {
                        handled.element = true
                        dialog.dismiss()
                        onDone()
                    }
                }
                dialog.setOnCancelListener(CancelListener(handled, onDone, 0))
                dialog.show()
                return
            }
        }
        val customTitle = customTitleOrNull()
        val waitingSection = waitingPanel.value
        val waiting = look.waiting
        val waitingEnabled = waitingSection.waitingShown
        // The look is saved with the WAITING scene only when its waiting option is enabled and the
        // panel shows the section; otherwise it uses LIVE. Its title is customTitleOrNull, which
        // is null when the text equals the default.
        look = look.copy(
            scene = if (waiting.isEnabled() && waitingEnabled) ChatEvent.WAITING else ChatEvent.LIVE,
            title = customTitle
        )
        lookStore().save(look)
        // Stored inversely to the look: "1" for portrait and "0" for landscape, matching what
        // initViews reads back.
        val orientationValue = (if (!look.landscape) 1 else 0).toString()
        val editor = sharedPreferencesImp.prefs.edit()
        editor.putString("KEY_ORIENTATION_GAME_LIVE", orientationValue)
        editor.apply()
        val micOn = look.mic
        val gameAudioOn = look.gameAudio && supportsAudioCapture
        // Encodes the two switches as "2" for both, "0" for the microphone only, "1" for game
        // audio only and "-1" for neither. Game audio counts as off below API 29, so there both
        // switches on become "0".
        val audioInput = if (micOn && gameAudioOn) {
            "2"
        } else if (micOn) {
            "0"
        } else if (gameAudioOn) {
            "1"
        } else {
            "-1"
        }
        sharedPreferencesImp.audioGameInput = audioInput

        val more = moreOptionsLazy.value
        // Privacy and description are saved only when the card was shown; a missing description is
        // saved as an empty string.
        if (more.binding.moreCard.visibility == View.VISIBLE) {
            val store = more.profile
            val morePlatform = more.platform
            val privacy = more.selectedIndex
            val description = descriptionText() ?: ""
            val moreEditor = store.prefs.edit()
            moreEditor.putInt("privacy_$morePlatform", privacy)
            moreEditor.putString("description_$morePlatform", description)
            moreEditor.apply()
        }

        val cameraOn = look.camera
        // A cover is passed only for a supported platform and only when the stored path names an
        // existing file; otherwise it is null.
        val coverPath: String? = if (isCoverSupported()) {
            val platform = platform()
            val path = look.coverPath
            if ((platform != "YOUTUBE_SERVER" && platform != "FACEBOOK_SERVER")
                || path == null || path.isBlank() || !File(path).isFile
            ) null else path
        } else {
            null
        }
        val privacyOptions = moreOptionsLazy.value
        // Privacy is null when the platform offers no privacy list.
        val privacy: Int? = if (privacyOptions.hasItems) privacyOptions.selectedIndex else null
        val description = descriptionText()
        saveMetaEditors()
        val metaReady = metaReady()
        // The handoff carries the trimmed title text as typed, while the saved look holds the
        // customTitleOrNull form.
        val handoff = SetupData(title, cameraOn, coverPath, privacy, description, metaReady)
        // A live session that is listening takes the new settings back instead of starting another broadcast.
        if (isFromLiveSession() && EventBus.getDefault().hasSubscriberForEvent(GameLiveSetupResultEvent::class.java)) {
            val resultIntent = Intent()
            SetupIntentHelper.putSetupData(resultIntent, handoff)
            EventBus.getDefault().post(GameLiveSetupResultEvent(resultIntent))
            finish()
            return
        }
        // A game live already running first: the same destination's bubble is pointed to, another one's service is
        // stopped, and a bubble with no service running stops the start (LiveServiceLauncher.handleStartRequest).
        if (!LiveServiceLauncher.handleStartRequest(this, platform(), isFromLiveSession(), Settings.canDrawOverlays(this))) return
        // The destination's game live starts with the settings on its intent.
        // The screen closes only when the start call reports success; otherwise it stays open for
        // another try.
        if (BubbleLauncher.startGameLive(this, sharedPreferencesImp, platform()) { intent -> SetupIntentHelper.putSetupData(intent, handoff) }) {
            finish()
        }
    }

    /**
     * Only Facebook can be a personal profile. Any exception while reading the account counts as
     * not personal.
     */
    fun isFacebookPersonalProfile(): Boolean {
        var personal = false
        if (platform() == "FACEBOOK_SERVER") {
            val result = runCatching {
                val user = facebookRepository.saveAccountManager.moderatorUser
                user != null && user.isPersonal
            }
            if (result.getOrDefault(false)) {
                personal = true
            }
        }
        return personal
    }

    /**
     * Returns the display labels of a selected Pro kit and a selected Pro frame, each null when
     * that item is missing or not Pro. With isRemoveAds both labels are null. The frame label is
     * the title of its LowerThirdPresets preset.
     */
    fun lockedFeatures(): Locked {
        val scene = selectedScene
        val frame = FrameCatalog.findFrame(look.frameId)
        val sceneIsPro = scene != null && scene.pro
        val sceneLabel = if (scene != null) scene.name else null
        val frameIsPro = frame != null && frame.isPro
        val frameLabel = if (frame != null) getString(LowerThirdPresets.presetFor(frame).title) else null
        if (sharedPreferencesImp.isRemoveAds) {
            return Locked(null, null, false)
        }
        val lockedScene = if (sceneLabel == null || !sceneIsPro) null else sceneLabel
        val lockedFrame = if (frameLabel != null && frameIsPro) frameLabel else null
        return Locked(lockedScene, lockedFrame, false)
    }

    /**
     * Opens this app's system details screen in a new task; if starting it throws, a warning is
     * logged instead.
     */
    fun openAppSettings() {
        val result = runCatching {
            val intent = Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", packageName, null)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        if (result.exceptionOrNull() != null) {
            AppContext.apiBridge.logWarningToAll()
        }
    }

    /**
     * Builds the paywall intent from the currently locked features and the current preview bitmap,
     * which may be null. If the launch throws, the go-live mark is cleared so no start is pending.
     */
    fun launchUpgrade(fromGoLive: Boolean) {
        isStartingCapture = fromGoLive
        val bitmap = (binding.preview.drawable as? BitmapDrawable)?.bitmap
        val result = runCatching {
            upgradeLauncher.launch(proPresenterLazy.value.buildPaywallIntent(lockedFeatures(), bitmap), null)
        }
        if (result.exceptionOrNull() != null) {
            AppContext.apiBridge.logWarningToAll()
            isStartingCapture = false
        }
    }

    /**
     * The first chip is "none" with a null id. The kit chips follow in load order, locked as Pro
     * unless isRemoveAds, and the look's kitId is the selected one.
     */
    fun refreshLookList() {
        val none = getString(R.string.game_live_setup_look_none)
        val sceneItems = ArrayList<Chip>(scenes.size)
        for (scene in scenes) {
            sceneItems.add(Chip(scene.id, scene.name, scene.pro))
        }
        val items = listOf(Chip(null, none, false)) + sceneItems
        val chips = waitingAdapter.value
        val lockPro = !sharedPreferencesImp.isRemoveAds
        chips.renderChips(look.kitId, items, lockPro)
    }

    /**
     * The kit name and the edit-layout button show only while a kit is selected; the Pro state is
     * redrawn every time.
     */
    fun refreshScenePreview() {
        val scene = selectedScene
        binding.previewKit.visibility = if (scene != null) View.VISIBLE else View.GONE
        binding.editLayout.visibility = if (scene != null) View.VISIBLE else View.GONE
        binding.previewKit.text = if (scene != null) scene.name else null
        renderProState()
    }

    fun renderProState() {
        // Can be reached before initViews has set `look`, so it returns early in that case.
        if (!::look.isInitialized) return
        val presenter = proPresenterLazy.value
        val locked = lockedFeatures()
        val context = presenter.context
        val isLocked = locked.isLocked
        val proBinding = presenter.binding
        val goLiveTitle = proBinding.goLiveTitle
        proBinding.proRibbon.visibility = if (isLocked) View.VISIBLE else View.GONE
        proBinding.proStrip.visibility = if (isLocked) View.VISIBLE else View.GONE
        proBinding.goFree.visibility = if (isLocked) View.VISIBLE else View.GONE
        if (isLocked) {
            val sceneLabel = locked.scene
            val frameLabel = locked.frame
            // The strip names both locked items, or only the locked kit, or otherwise only the
            // frame label.
            val stripText = if (sceneLabel != null && frameLabel != null) {
                context.getString(R.string.game_live_pro_strip_both, sceneLabel, frameLabel)
            } else if (sceneLabel != null) {
                context.getString(R.string.game_live_pro_strip_scene, sceneLabel)
            } else {
                context.getString(R.string.game_live_pro_strip_frame, frameLabel)
            }
            proBinding.proStripTitle.text = stripText
        }
        // The go-live button swaps its title, subtitle and background between the normal and Pro
        // versions.
        goLiveTitle.setText(if (isLocked) R.string.game_live_pro_go else R.string.game_live_setup_go)
        proBinding.goLiveSub.setText(if (isLocked) R.string.game_live_pro_go_sub else R.string.game_live_setup_go_sub)
        proBinding.goLive.background = ContextCompat.getDrawable(
            context,
            if (isLocked) R.drawable.bg_game_live_go_pro else R.drawable.bg_game_live_go
        )
        // When locked, the title uses a fixed packed ARGB colour; otherwise it uses the card
        // colour resource.
        goLiveTitle.setTextColor(if (isLocked) -15811 else ContextCompat.getColor(context, R.color.gl_card))
    }

    /**
     * Shows the saved resolution and a quality summary; onResume calls this again so values
     * changed elsewhere appear.
     */
    fun renderQuality() {
        binding.qualityValue.text = "\u2699 " + sharedPreferencesImp.resolution
        binding.qualityMode.text =
            QualityText.summary(this, sharedPreferencesImp.liveQuality, sharedPreferencesImp.resolution)
        val qualityRow = binding.qualityPill
        val label = getString(R.string.game_live_setup_quality)
        val value = binding.qualityValue.text
        val detail = binding.qualityMode.text
        // Joins the label, value and detail into one spoken description for the whole pill.
        qualityRow.contentDescription = "$label $value $detail"
    }

    /**
     * Returns null when the trimmed text is empty or equals the default title that a fresh
     * GarvaVexLook resolves for this account and platform; otherwise it returns the text as typed.
     */
    fun customTitleOrNull(): String? {
        val text = titleText()
        val accountName = broadcastTitle.value
        val account = if (accountName.isBlank()) null else accountName
        val suffix = getString(R.string.broadcast_title)
        val platformName = getString(platformInfo().name)
        if (text.trim().isEmpty() || text.trim() == GarvaVexLook().resolveTitle(account, suffix, platformName).trim()) {
            return null
        }
        return text
    }

    /**
     * A linear search of the loaded kits by the look's kitId; it is null when nothing matches,
     * including before the kits are loaded.
     */
    val selectedScene: ThemeKit?
        get() {
            for (scene in scenes) {
                if (scene.id == look.kitId) {
                    return scene
                }
            }
            return null
        }

    /** Sizes the preview box once the container is laid out (posted, so its width is known). */
    fun scheduleResolutionUpdate() {
        // Posting runs resizePreview after the pending layout pass, when previewFrame has a real
        // width.
        binding.previewFrame.post { resizePreview() }
    }

    /**
     * A look change from the frame, orientation and fill rows (app.effects.SwitchFunction's kind 9): an orientation
     * resizes the preview box (which renders it), a frame or fill renders the look again in the same box.
     */
    fun onLookChanged(next: GarvaVexLook, change: LookChange) {
        // The Pro state is refreshed for every change, before the preview is resized or drawn
        // again.
        look = next
        refreshScenePreview()
        if (change == LookChange.ORIENTATION) {
            scheduleResolutionUpdate()
        } else {
            renderPreview()
        }
    }

    /** The resolutions, then "more" (the quality settings); shorts.library.MenuItemClickListener's quality role handles a pick. */
    fun showQualityMenu(anchor: View) {
        // Menu item ids are the resolution indexes, and "more" takes the next id. With four
        // resolutions, the ids are 0 to 3 and "more" is 4.
        val qualities = resources.getStringArray(R.array.resolution_array)
        val popupMenu = PopupMenu(this, anchor)
        for (i in qualities.indices) {
            popupMenu.menu.add(0, i, i, qualities[i])
        }
        popupMenu.menu.add(0, qualities.size, qualities.size, R.string.game_live_setup_quality_more)
        popupMenu.setOnMenuItemClickListener(MenuItemClickListener(1, qualities, this))
        popupMenu.show()
    }

    /** Swaps a Pro kit for the first free one and drops a Pro frame, then tries the start again. */
    fun goFree() {
        val cur = look
        // Null when every kit is Pro, in which case a Pro kit is swapped for no kit.
        val nextKit = scenes.firstOrNull { !it.pro }?.id
        val freeKit = if (cur.kitId != null) {
            // LiveSetupCallback kind 2 is asked about the current kit, and its Boolean answer
            // decides whether the kit is swapped.
            if (LiveSetupCallback(this, 2).invoke(cur.kitId) as Boolean) nextKit else cur.kitId
        } else null
        // A frame that FrameCatalog does not find is kept; only a known Pro frame is dropped.
        val freeFrame = if (cur.frameId != null) {
            if (FrameCatalog.findFrame(cur.frameId)?.isPro == true) null else cur.frameId
        } else null
        // The kit chips, frame rows, waiting state and preview are all redrawn from the new look
        // before the start is retried.
        look = cur.copy(kitId = freeKit, frameId = freeFrame)
        refreshLookList()
        frameController.value.refreshRows()
        waitingPanel.value.applyState(selectedScene)
        refreshScenePreview()
        scheduleResolutionUpdate()
        Toast.makeText(this, R.string.game_live_pro_went_free, Toast.LENGTH_SHORT).show()
        startLiveIfReady()
    }

    /**
     * Null for any platform other than YouTube and Facebook; otherwise the trimmed description
     * text.
     */
    fun descriptionText(): String? {
        val platform = platform()
        if (platform != "YOUTUBE_SERVER" && platform != "FACEBOOK_SERVER") return null
        return binding.descriptionInput.text?.toString()?.trim()
    }

    /**
     * Does nothing while previewFrame has no width yet, for example before its first layout.
     */
    fun resizePreview() {
        val containerWidth = binding.previewFrame.width
        val width = if (containerWidth <= 0) null else containerWidth
        if (width != null) {
            // Landscape uses 16:9 with integer division, so a width of 1080 gives 1080 * 9 / 16 =
            // 607; portrait uses a square box.
            val height = if (look.landscape) width * 9 / 16 else width
            val container = binding.previewFrame
            val params = binding.previewFrame.layoutParams
            params.height = height
            container.layoutParams = params
            renderPreview()
        }
    }

    /**
     * Renders the look into the preview box (GameSnapshotRenderer through LiveSetupPreviewCoroutine): 640x360 in
     * landscape, 360x640 in portrait, the game picture at the screen's aspect (long side over short side).
     */
    fun renderPreview() {
        // A fixed render size that is independent of the box, with a 16:9 ratio in either
        // orientation.
        val (width, height) = if (look.landscape) 640 to 360 else 360 to 640
        val metrics = resources.displayMetrics
        // Long screen side over short side, with the short side floored at 1 to avoid dividing by
        // zero. A 2400 by 1080 screen gives about 2.22.
        val aspect = max(metrics.widthPixels, metrics.heightPixels).toFloat() / max(1, min(metrics.widthPixels, metrics.heightPixels))
        val render = LiveSetupPreviewCoroutine(this, selectedScene, width, height, FrameCatalog.findFrame(look.frameId), look.fill, aspect, null)
        // A render still running is cancelled so an older result cannot overwrite a newer one.
        previewJob?.cancel()
        // The render runs on Dispatchers.Default and the bitmap is set back on the main thread; a
        // null result leaves the previous image in place.
        previewJob = lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val bitmap = withContext(Dispatchers.Default) { (render as suspend CoroutineScope.() -> Any?).invoke(this) } as Bitmap?
            if (bitmap != null) binding.preview.setImageBitmap(bitmap)
        }
    }

    /**
     * The meta sheet is dismissed before teardown.
     */
    override fun onDestroy() {
        dismissMetaSheet()
        if (isFromLiveSession()) {
            // The companion is cleared only if it still points to this instance, so a newer setup
            // screen that registered later keeps its entry.
            if (openInstance?.get() === this) {
                isSetupShowing = false
                openInstance = null
            }
        }
        super.onDestroy()
    }

    /**
     * Saves the look on every pause with the title in customTitleOrNull form, so edits are kept
     * even without going live.
     */
    override fun onPause() {
        super.onPause()
        if (::look.isInitialized) {
            lookStore().save(look.copy(title = customTitleOrNull()))
        }
    }

    /**
     * Redraws the quality pill and re-checks the background restriction on each resume, for
     * example after returning from the app settings screen.
     */
    override fun onResume() {
        super.onResume()
        if (::look.isInitialized) {
            renderQuality()
        }
        binding.restrictionBanner.visibility = if (DeviceUtils.isBackgroundRestricted(this)) View.VISIBLE else View.GONE
    }

    /**
     * Process-wide state for a setup screen opened from a live session, plus the toggle binder and
     * platform lookup used by this class.
     */
    companion object {
        @Volatile
        @JvmField
        var isSetupShowing: Boolean = false

        /**
         * A weak reference, so a destroyed screen is not kept alive through the companion.
         */
        @JvmField
        var openInstance: WeakReference<GarvaVexSetupActivity>? = null

        /**
         * Sets the label and checked state, copies the label into the switch's content
         * description, sends switch changes to onChange, and makes a tap on the row toggle the
         * switch through SwitchToggleListener kind 0.
         */
        @JvmStatic
        fun bindToggle(row: ToggleRowBinding, label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
            (row.labelView as TextView).text = label
            val toggle = row.toggleView as SwitchCompat
            toggle.isChecked = checked
            toggle.contentDescription = label
            toggle.setOnCheckedChangeListener(SwitchCheckListener(onChange, 0))
            row.rootView.setOnClickListener(SwitchToggleListener(row, 0))
        }

        /** The platform's icon, name and title rules (app.garvavex.GarvaVexSetupFactory's last case, UiConfig = Ui). */
        fun uiFor(platform: String): Ui = when (platform) {
            "YOUTUBE_SERVER" -> Ui(R.drawable.ic_circle_youtube, R.string.game_input_platform_youtube, "youtube", 100, true)
            "FACEBOOK_SERVER" -> Ui(R.drawable.ic_circle_facebook, R.string.game_input_platform_facebook, "facebook", null, true)
            "KICK_SERVER" -> Ui(R.drawable.ic_circle_kick, R.string.kick_name, "kick", null, true)
            "RESTREAM_SERVER" -> Ui(R.drawable.ic_restream_logo, R.string.game_live_platform_restream, "twitch", null, false)
            "CUSTOM_RTMP_SERVER" -> Ui(R.drawable.ic_rtmp_cast, R.string.game_live_platform_rtmp, "twitch", null, false)
            "RECORD_LOCAL" -> Ui(R.drawable.ic_rtmp_cast, R.string.game_live_platform_record, "twitch", null, false)
            else -> Ui(R.drawable.ic_circle_twitch, R.string.game_input_platform_twitch, "twitch", 140, true)
        }
    }

    /** The overlay-permission dialog's answers (shown before going live without the permission). */
    override fun onOkClicked() = answerOverlayDialog(this, 0)

    /**
     * Both answers are passed to answerOverlayDialog, with 0 for OK and 1 for close.
     */
    override fun onCloseClicked() = answerOverlayDialog(this, 1)
}

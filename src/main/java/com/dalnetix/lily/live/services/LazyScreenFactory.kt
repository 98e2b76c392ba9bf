/*
 * Builds or fetches, on demand, one of many objects or side effects for a LiveStreamService,
 * chosen by the integer index fixed at construction. Each instance is a no-argument function
 * returning Any?, so a caller keeps one instance per index and casts the result to the type that
 * branch yields; a wrong cast fails at the caller, not here. The branches cover system service
 * lookups, preference files, inflated view bindings, overlay controllers and one-off actions on
 * the host that return Unit or a nullable value. Layout branches use the private lookup helper,
 * which throws when any listed child id is absent.
 */
package com.dalnetix.lily.live.services

import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Chronometer
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import app.binding.CategorySearchBinding
import app.binding.ClickTarget
import app.binding.FloatingButtonBinding
import app.binding.YtTagsEditorBinding
import app.effects.ValueMapper
import app.dashboard.DashHintBubble
import app.dashboard.FloatingWindow
import overlay.ChatPanelFactory as ContextCallback
import app.garvavex.PrefsReader
import app.live.overlay.SceneSwitchController
import app.bubble.overlay.PresetStore
import app.coroutines.ViewFinder as ViewLookup
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.screens.GalleryScreenActivity
import com.dalnetix.lily.live.services.garvavex.BubbleStatusRingView
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout
import com.google.android.material.imageview.ShapeableImageView
import com.skydoves.powerspinner.PowerSpinnerView

/**
 * Holds the host service and the branch index. Both are read-only, so calling the same instance
 * again reruns the same branch. Branches that call constructors, such as the bindings and
 * controllers, build a new object on every call.
 */
class LazyScreenFactory(
    val host: LiveStreamService,
    val index: Int,
) : () -> Any? {
    /**
     * Dispatches on index with a single when expression whose value is the result. Indices 0 to 28
     * each have their own branch. Every other index, including 29, negative numbers and anything
     * larger, falls through to the media projection lookup.
     */
    override fun invoke(): Any? =
        when (index) {
            0 -> host.clearState()
            1 -> {
                // The safe call skips the refresh when no adapter exists. Unit follows so that
                // this branch still produces a value for the when expression.
                host.recyclerAdapter?.notifyDataSetChanged()
                Unit
            }
            2 -> {
                val s = host
                val msg = s.getString(R.string.game_live_overlays_all_hidden_note)
                // The note is returned only when the master overlay switch is off and at least one
                // item exists. For example, masterOn false with three items yields the string,
                // while masterOn true or an empty items list yields null.
                if (!s.overlayController().state.masterOn && s.items.isNotEmpty()) msg else null
            }
            3 -> {
                val s = host
                // Maps each item, in order, to one list row; an empty items list gives an empty
                // list.
                s.items.map {
                    val hidden = it.root in s.overlayController().state.hiddenItems
                    // An item counts as shown only if the master switch is on and its root is not
                    // in the hidden set. Example: with masterOn false and the root not hidden,
                    // shown is false. The row then becomes an overlay group with no secondary
                    // action, yet isOn stays true because isOn checks the hidden set alone.
                    val shown = s.overlayController().state.masterOn && !hidden
                    // The primary and toggle actions are always attached. The secondary action
                    // exists only when restore is enabled in settings and the item is shown. The
                    // three runnables differ only by their trailing code 0, 1 or 2.
                    ListActionItem(
                        label = it.label,
                        icon = it.action,
                        primary = ServiceActionRunnable(s, it, 0),
                        secondary = if (s.settings().restoreEnabled && shown)
                            ServiceActionRunnable(s, it, 1) else null,
                        isOn = it.root !in s.overlayController().state.hiddenItems,
                        isOverlayGroup = !shown,
                        toggle = ServiceActionRunnable(s, it, 2),
                    )
                }
            }
            // The fallback is used only when target is null.
            4 -> host.target ?: host.fallback
            5 -> host.createDefaults()
            6 -> {
                (host.activePanel as? DashWindowController)?.let {
                    host.detachListeners()
                    it.show(null)
                }
                Unit
            }
            7 -> host.refreshLayout()
            // The cast is to a non-null type, so a null from getSystemService throws here instead
            // of returning null. The same holds for every other system service branch.
            8 -> host.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            9 -> {
                val s = host
                // Wires the scene controller from two lambda providers (codes 8 and 9) and two
                // callback objects (codes 0 and 1), all built around the same host.
                SceneSwitchController(
                    ServiceLambdaProvider(s, 8),
                    ServiceLambdaProvider(s, 9),
                    RestreamCallbacks(s, 0),
                    RestreamCallbacks(s, 1),
                )
            }
            10 -> {
                val s = host
                // This OverlayController comes from the bubble overlay package. Unlike the one
                // built for index 21, it also takes a DashTextSender.
                app.bubble.overlay.OverlayController(s, s.overlayWindowManager(), s.overlayWindowType(), DashTextSender(s))
            }
            // getDimensionPixelSize converts the dimension resource to whole pixels, so the value
            // depends on screen density. Index 15 works the same way for the floating icon size.
            11 -> host.resources.getDimensionPixelSize(R.dimen.radius)
            12 -> LayoutInflater.from(host)
            13 -> host.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            14 -> {
                val s = host
                // Does nothing when a gallery is already active. Otherwise it deactivates the host
                // only if its root view is currently attached to a window, then launches
                // GalleryScreenActivity with extras from ValueMapper(15).
                if (s.activeGallery == null) {
                    if (s.rootProvider().root.isAttachedToWindow) s.setActive(false)
                    s.startActivityWithExtras(GalleryScreenActivity::class.java, ValueMapper(15))
                }
                Unit
            }
            15 -> host.resources.getDimensionPixelSize(R.dimen.floating_icon_size)
            16 -> {
                val h = host
                // Inflated with no parent and attachToRoot false, so the view is not added
                // anywhere and its root layout params are not resolved against a parent. Whoever
                // uses the binding must attach the view.
                val view = h.inflater().inflate(R.layout.dialog_input_stream_info, null, false)
                // Each lookup throws if its id is missing. The layout must therefore contain every
                // id listed here, including those whose result is discarded below.
                val btnCancel: Button = requireView(view, R.id.btnCancel)
                val btnFormClose: TextView = requireView(view, R.id.btnFormClose)
                val btnOk: Button = requireView(view, R.id.btnOk)
                val categoryPanelInput: LinearLayout = requireView(view, R.id.categoryPanelInput)
                val categoryPanelResults: LinearLayout = requireView(view, R.id.categoryPanelResults)
                val colMain: LinearLayout = requireView(view, R.id.colMain)
                val colSide: LinearLayout = requireView(view, R.id.colSide)
                val dividerFormHeader: View = requireView(view, R.id.dividerFormHeader)
                val edtDescription: EditText = requireView(view, R.id.edtDescription)
                val edtTitle: EditText = requireView(view, R.id.edtTitle)
                val formColumns: LinearLayout = requireView(view, R.id.formColumns)
                val ivCloseCover: ImageView = requireView(view, R.id.ivCloseCover)
                val ivCover: ShapeableImageView = requireView(view, R.id.ivCover)
                val ivFormPlatform: ImageView = requireView(view, R.id.ivFormPlatform)
                val layoutCategoryPanel: LinearLayout = requireView(view, R.id.layoutCategoryPanel)
                val layoutFormBody: FrameLayout = requireView(view, R.id.layoutFormBody)
                val layoutFormFooter: LinearLayout = requireView(view, R.id.layoutFormFooter)
                val layoutFormHeader: LinearLayout = requireView(view, R.id.layoutFormHeader)
                val layoutStreamSettings: LinearLayout = requireView(view, R.id.layoutStreamSettings)
                // The result is discarded: this call only checks that the view exists, as do the
                // other bare requireView calls in this branch.
                requireView<LinearLayout>(view, R.id.layoutTitleBlock)
                val pillAudio: LinearLayout = requireView(view, R.id.pillAudio)
                val pillLiveQuality: LinearLayout = requireView(view, R.id.pillLiveQuality)
                val pillPrivacy: LinearLayout = requireView(view, R.id.pillPrivacy)
                val pillResolution: LinearLayout = requireView(view, R.id.pillResolution)
                val rowSettingPills: LinearLayout = requireView(view, R.id.rowSettingPills)
                val scrollForm: ScrollView = requireView(view, R.id.scrollForm)
                val spAudioSource: PowerSpinnerView = requireView(view, R.id.spAudioSource)
                val spPrivacy: PowerSpinnerView = requireView(view, R.id.spPrivacy)
                val spResolution: PowerSpinnerView = requireView(view, R.id.spResolution)
                val tvCoverCaption: TextView = requireView(view, R.id.tvCoverCaption)
                val tvDescription: TextView = requireView(view, R.id.tvDescription)
                val tvFormAccount: TextView = requireView(view, R.id.tvFormAccount)
                val tvFormTitle: TextView = requireView(view, R.id.tvFormTitle)
                val tvLiveQuality: TextView = requireView(view, R.id.tvLiveQuality)
                requireView<TextView>(view, R.id.tvPillAudio)
                requireView<TextView>(view, R.id.tvPillLiveQuality)
                requireView<TextView>(view, R.id.tvPillPrivacy)
                requireView<TextView>(view, R.id.tvPillResolution)
                val tvSettingsLabel: TextView = requireView(view, R.id.tvSettingsLabel)
                requireView<TextView>(view, R.id.tvTitle)
                val tvTitleCount: TextView = requireView(view, R.id.tvTitleCount)
                // The two nested sections are wrapped by their own binding types through bind,
                // using the included root views found by id.
                val twitchMeta = CategorySearchBinding.bind(requireView<View>(view, R.id.twitchMeta))
                val youtubeMeta = YtTagsEditorBinding.bind(requireView<View>(view, R.id.youtubeMeta))
                // The cast requires the inflated root to be a LinearLayout. A different root type
                // throws ClassCastException here, but only after all the lookups above have
                // succeeded.
                ClickTarget(
                    root = view as LinearLayout,
                    btnCancel = btnCancel,
                    btnFormClose = btnFormClose,
                    btnOk = btnOk,
                    categoryPanelInput = categoryPanelInput,
                    categoryPanelResults = categoryPanelResults,
                    colMain = colMain,
                    colSide = colSide,
                    dividerFormHeader = dividerFormHeader,
                    edtDescription = edtDescription,
                    edtTitle = edtTitle,
                    formColumns = formColumns,
                    ivCloseCover = ivCloseCover,
                    ivCover = ivCover,
                    ivFormPlatform = ivFormPlatform,
                    layoutCategoryPanel = layoutCategoryPanel,
                    layoutFormBody = layoutFormBody,
                    layoutFormFooter = layoutFormFooter,
                    layoutFormHeader = layoutFormHeader,
                    layoutStreamSettings = layoutStreamSettings,
                    pillAudio = pillAudio,
                    pillLiveQuality = pillLiveQuality,
                    pillPrivacy = pillPrivacy,
                    pillResolution = pillResolution,
                    rowSettingPills = rowSettingPills,
                    scrollForm = scrollForm,
                    spAudioSource = spAudioSource,
                    spPrivacy = spPrivacy,
                    spResolution = spResolution,
                    tvCoverCaption = tvCoverCaption,
                    tvDescription = tvDescription,
                    tvFormAccount = tvFormAccount,
                    tvFormTitle = tvFormTitle,
                    tvLiveQuality = tvLiveQuality,
                    tvSettingsLabel = tvSettingsLabel,
                    tvTitleCount = tvTitleCount,
                    twitchMeta = twitchMeta,
                    youtubeMeta = youtubeMeta,
                )
            }
            // Builds the input panel over the host's root provider, with a new instance on every
            // call.
            17 -> GameInputPanel(host.rootProvider())
            18 -> host.getSystemService(Context.POWER_SERVICE) as PowerManager
            19 -> {
                val h = host
                // Follows the same pattern as index 16, except that the root must be a
                // ConstraintLayout. The two barriers, bgTimer and ivLive are only checked for
                // presence and are not kept in the binding.
                val view = h.inflater().inflate(R.layout.floating_action_button, null, false)
                requireView<Barrier>(view, R.id.barrierBubbleBottom)
                requireView<Barrier>(view, R.id.barrierBubbleTop)
                requireView<ShapeableImageView>(view, R.id.bgTimer)
                val chronometer: Chronometer = requireView(view, R.id.chronometer)
                val dotFxMusic: View = requireView(view, R.id.dotFxMusic)
                val dotFxVoice: View = requireView(view, R.id.dotFxVoice)
                val groupLive: Group = requireView(view, R.id.groupLive)
                val ivAvatarLive: ShapeableImageView = requireView(view, R.id.ivAvatarLive)
                requireView<AppCompatTextView>(view, R.id.ivLive)
                val ivPlatformBadge: ImageView = requireView(view, R.id.ivPlatformBadge)
                val ivRecorder: AppCompatImageView = requireView(view, R.id.ivRecorder)
                val progressBar: ProgressBar = requireView(view, R.id.progressBar)
                val ringStatus: BubbleStatusRingView = requireView(view, R.id.ringStatus)
                val tvFxStatus: TextView = requireView(view, R.id.tvFxStatus)
                val tvMicBusy: TextView = requireView(view, R.id.tvMicBusy)
                val tvUnreadChat: TextView = requireView(view, R.id.tvUnreadChat)
                val tvViewerChip: TextView = requireView(view, R.id.tvViewerChip)
                FloatingButtonBinding(
                    root = view as ConstraintLayout,
                    chronometer = chronometer,
                    dotFxMusic = dotFxMusic,
                    dotFxVoice = dotFxVoice,
                    groupLive = groupLive,
                    ivAvatarLive = ivAvatarLive,
                    ivPlatformBadge = ivPlatformBadge,
                    ivRecorder = ivRecorder,
                    progressBar = progressBar,
                    ringStatus = ringStatus,
                    tvFxStatus = tvFxStatus,
                    tvMicBusy = tvMicBusy,
                    tvUnreadChat = tvUnreadChat,
                    tvViewerChip = tvViewerChip,
                )
            }
            20 -> {
                val h = host
                val view = h.inflater().inflate(R.layout.chat_screen_view_layout, null, false)
                val btnCloseChat: AppCompatImageView = requireView(view, R.id.btn_close_chat)
                val chatViewLayout: RelativeLayout = requireView(view, R.id.chat_view_layout)
                val ivChatGlass: AppCompatImageView = requireView(view, R.id.ivChatGlass)
                val ivResizeChat: AppCompatImageView = requireView(view, R.id.ivResizeChat)
                val ivShowChat: AppCompatImageView = requireView(view, R.id.ivShowChat)
                val recycleChatView: RecyclerViewFadingLayout = requireView(view, R.id.recycle_chat_view)
                // Here the root cast comes before the remaining lookups. A root that is not a
                // LinearLayout therefore fails before send_button and the later ids are checked.
                val root = view as LinearLayout
                val sendButton: AppCompatImageView = requireView(view, R.id.send_button)
                val toolbarChatLayout: LinearLayout = requireView(view, R.id.toolbar_chat_layout)
                val txtCountViewerChat: TextView = requireView(view, R.id.txt_count_viewer_chat)
                val txtTotalMessage: TextView = requireView(view, R.id.txt_total_message)
                val viewChatGrip: View = requireView(view, R.id.viewChatGrip)
                val viewLine: View = requireView(view, R.id.viewLine)
                app.binding.ChatLayoutBinding(
                    root = root,
                    btnCloseChat = btnCloseChat,
                    chatViewLayout = chatViewLayout,
                    ivChatGlass = ivChatGlass,
                    ivResizeChat = ivResizeChat,
                    ivShowChat = ivShowChat,
                    recycleChatView = recycleChatView,
                    sendButton = sendButton,
                    toolbarChatLayout = toolbarChatLayout,
                    txtCountViewerChat = txtCountViewerChat,
                    txtTotalMessage = txtTotalMessage,
                    viewChatGrip = viewChatGrip,
                    viewLine = viewLine,
                )
            }
            // Constructs the jobs-package OverlayController with the host's overlay window manager
            // and window type, without a text sender.
            21 -> { with(host) { app.live.jobs.OverlayController(host, overlayWindowManager(), overlayWindowType()) } }
            22 -> ChatSession(host)
            // The floating window also receives two lambda providers from the host, with codes 13
            // and 14.
            23 -> { with(host) { FloatingWindow(host, overlayWindowManager(), overlayWindowType(), ServiceLambdaProvider(host, 13), ServiceLambdaProvider(host, 14)) } }
            // Returns the private game_dashboard preference file, opened through the host itself
            // rather than through its application context as index 25 does.
            24 -> host.getSharedPreferences("game_dashboard", Context.MODE_PRIVATE)
            25 -> {
                // Opens the game_live_chat file through the application context. The same prefs
                // object goes to both wrappers, each with code 2, and the context callback uses
                // code 5.
                val ctx = host.applicationContext
                val prefs = ctx.getSharedPreferences("game_live_chat", Context.MODE_PRIVATE)
                PresetStore(PrefsReader(prefs, 2), com.appodeal.ads.regulator.shared.a(prefs, 2), ContextCallback(ctx, 5))
            }
            // The hint bubble uses the same overlay window manager and window type as the other
            // overlay branches.
            26 -> { with(host) { DashHintBubble(host, overlayWindowManager(), overlayWindowType()) } }
            // The notification, input method and media projection lookups follow the same non-null
            // cast rule as index 8.
            27 -> host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            28 -> host.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            else -> host.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        }

    // Finds a required child view of an inflated layout, failing with the missing resource name.
    private fun <T : View> requireView(root: View, id: Int): T =
        ViewLookup.findChildViewById<T>(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}

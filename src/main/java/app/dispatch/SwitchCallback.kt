/*
 * Runs one of many small actions chosen by an integer, on two captured values, as a no-argument
 * function object. Callers build a SwitchCallback with a case number and two values, and invoke()
 * casts them to the types that case expects. The cases either act on the passed-in editor
 * activity, streaming services, overlay bindings and ad SDK objects, or build and return a value
 * such as a descriptor, a screen box, a name map, an event or a preferences object. The only state
 * is the three immutable constructor fields, so one instance gives the same dispatch every time it
 * is invoked.
 */
package app.dispatch

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.binding.ClickTarget
import app.binding.EndStreamBinding
import app.binding.OverlayBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.BaseLiveViewModel
import com.dalnetix.lily.live.services.DefaultRecorderService
import com.dalnetix.lily.live.services.FacebookBroadcastCoroutine
import com.dalnetix.lily.live.services.FacebookBroadcastTask
import com.dalnetix.lily.live.services.FacebookService
import com.dalnetix.lily.live.services.ListActionItem
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.OverlayListPanel
import com.dalnetix.lily.live.services.ServiceActionRunnable
import com.dalnetix.lily.live.services.ServiceCallbackHandler
import com.dalnetix.lily.live.services.ViewHiddenCallback
import com.dalnetix.lily.live.services.VoiceChangerPanel
import com.dalnetix.lily.live.services.YouTubeService
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.appodeal.ads.AdObject
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase
import com.appodeal.ads.nativead.NativeAdViewAppWall
import com.appodeal.ads.nativead.NativeAdViewContentStream
import com.appodeal.ads.q3_2
import com.appodeal.ads.s5_2
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedNativeAd
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.vungle.ads.VungleBannerView
import editing.ItemHandler
import ads.TextKind
import ads.TextStyle2
import ads.Track
import app.effects.EffectsPanelController
import app.effects.TimelineEditView
import exporting.ExportFailure
import filters.Filter
import format.AlternativeNames
import format.JsonFormat
import formatsupport.DescriptorChecks
import formatsupport.FormatException
import kinds.KindConstants
import kotlin.math.min
import kotlinx.serialization.descriptors.SerialDescriptor
import launching.CoroutineLauncher
import app.layout.ComponentInstance
import app.layout.PlacedBox
import app.graphics.blend.ToastHelper
import app.ads4.NativeAdLoader2
import nativeads.NativeAdPool
import pickers.CallbackPair
import picking.PickedItem
import runnables.CaseRunnable
import streamsetup.showOverlayPermissionDialog
import com.dalnetix.lily.live.services.StreamTask
import views.ViewVisibility
import androidx.lifecycle.lifecycleScope

/** Runs one of several small actions, chosen by [caseId], on the two captured values [first] and [second]. */
class SwitchCallback(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Any? {
    /**
     * Shortcut for case 12. The service becomes first and the error text becomes second, which
     * reverses the argument order, because case 12 casts them that way round.
     */
    constructor(error: String?, service: LiveStreamService) : this(12, service, error)

    /**
     * Each branch casts first and second to its own expected types, so pairing a caseId with the
     * wrong values fails with a ClassCastException here, not at construction. Branches that
     * produce a value return it directly. All others fall through to the final Unit.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val serializer = first as EnumValuesSerializer
                val serialName = second as String
                // The nullable cast lets a serializer with no custom descriptor take the build
                // path below. One that has its own descriptor returns it unchanged.
                var descriptor: GeneratedDescriptor? = serializer.customDescriptor as EnumElementsDescriptor?
                if (descriptor == null) {
                    // No custom descriptor: build one listing every enum constant by name.
                    val values = serializer.values
                    // The descriptor is sized from the constant count, so an enum with three
                    // constants gives three elements, named in the order values lists them.
                    descriptor = EnumElementsDescriptor(serialName, values.size)
                    for (value in values) {
                        descriptor.addElement(value.name, false)
                    }
                }
                return descriptor
            }
            1 -> {
                val target = first as EffectsPanelController
                val timeline = second as TimelineEditView
                // Returns null when there is no camera view or it has not been laid out yet (zero
                // width or height), so callers get no box at all.
                val camera = target.cameraView ?: return null
                if (camera.width <= 0 || camera.height <= 0) return null

                // Both positions are window coordinates, so their difference is the camera's
                // offset inside the timeline view. That offset is the frame the returned box uses.
                val cameraLoc = IntArray(2)
                val timelineLoc = IntArray(2)
                camera.getLocationInWindow(cameraLoc)
                timeline.getLocationInWindow(timelineLoc)

                // Aspect is width over height: a 16:9 frame in landscape and a 9:16 frame in
                // portrait.
                val aspect = if (target.landscape) 16f / 9f else 9f / 16f
                val relX = (cameraLoc[0] - timelineLoc[0]).toFloat()
                val relY = (cameraLoc[1] - timelineLoc[1]).toFloat()
                val availableWidth = camera.width.toFloat()
                val availableHeight = camera.height.toFloat()

                if (availableWidth <= 0f || availableHeight <= 0f || aspect <= 0f) {
                    return PlacedBox(relX, relY, 0f, 0f)
                }

                // Largest box of the given aspect ratio that fits, centred in the camera view.
                val videoWidth = min(availableWidth, availableHeight * aspect)
                val videoHeight = videoWidth / aspect
                // Half the unused space on each axis is added to the offset to centre the box.
                // Example: a 1080 by 1920 camera in landscape gives videoWidth min(1080, 3413) =
                // 1080, videoHeight about 607.5 and topOverhang about 656. In portrait it gives
                // 1080 by 1920 with no overhang.
                val leftOverhang = (availableWidth - videoWidth) / 2f
                val topOverhang = (availableHeight - videoHeight) / 2f
                return PlacedBox(
                    relX + leftOverhang,
                    relY + topOverhang,
                    videoWidth,
                    videoHeight,
                )
            }
            2 -> {
                val target = first as EffectsPanelController
                val instance = second as ComponentInstance
                // The component is removed by its uid, not by the instance object.
                target.removeComponent(instance.uid)
            }
            3 -> {
                val target = first as ShortsEditorActivity
                val filter = second as Filter
                // The project update gets a CaseCallback carrying the chosen filter. The filter
                // choices are refreshed only after updateProject returns.
                target.updateProject(300L, CaseCallback(filter, 2))
                target.updateFilterChoices()
            }
            4 -> {
                val target = first as ShortsEditorActivity
                val kind = second as TextKind
                // The kind is stored before updateTextPanel so the panel is redrawn for the new
                // kind.
                target.textKind = kind
                target.updateTextPanel()
            }
            5 -> {
                val target = first as ShortsEditorActivity
                val textStyle2 = second as TextStyle2
                // Same update-then-refresh order as the filter case, with the text style and a
                // different CaseCallback case.
                target.updateProject(300L, CaseCallback(textStyle2, 5))
                target.updateTextPanel()
            }
            6 -> {
                val target = first as ShortsEditorActivity
                val track = second as Track
                // The music track follows the same sequence, then the music choices are refreshed.
                target.updateProject(300L, CaseCallback(track, 4))
                target.updateMusicChoices()
            }
            7 -> {
                val target = first as ShortsEditorActivity
                val error = second as ExportFailure?
                target.setToolSwitching(true)
                // setToolSwitching(true) is called before the dialog appears. The OK button has no
                // listener, so it only dismisses the dialog.
                AlertDialog.Builder(target)
                    .setTitle(R.string.shorts_export_failed)
                    .setMessage(error?.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            8 -> {
                val serialDescriptor = first as SerialDescriptor
                val format = second as JsonFormat
                // A LinkedHashMap keeps the names in the order the elements and their alternative
                // names are visited.
                val elementNamesMap: MutableMap<String, Int> = LinkedHashMap<String, Int>()
                val strategy = format.configuration
                // Validation against the format runs first, before any name is mapped.
                DescriptorChecks.validate(format, serialDescriptor)
                val elementsCount: Int = serialDescriptor.e()
                // Map every alternative name to its element index, rejecting names used twice.
                for (index in 0 until elementsCount) {
                    val annotations: List<Annotation> = serialDescriptor.g(index)
                    // Only an element with exactly one AlternativeNames annotation contributes.
                    // singleOrNull gives null both for none and for two or more, and such elements
                    // are skipped.
                    val firstOrNone: AlternativeNames? = annotations.let { list ->
                        list.filterIsInstance<AlternativeNames>().singleOrNull()
                    }
                    if (firstOrNone != null) {
                        val names = firstOrNone.names
                        names.forEach { name ->
                            val isEnum = serialDescriptor.kind == KindConstants.ENUM
                            val entityName = if (isEnum) "enum value" else "property"
                            // A name already in the map throws at once, whether another element
                            // claimed it or the same element lists it twice. Example: element 0
                            // names a and b, and element 2 names b; processing b for element 2
                            // finds index 0 and throws.
                            elementNamesMap[name]?.let { duplicate ->
                                val actualName = serialDescriptor.f(duplicate)
                                val current = serialDescriptor.f(index)

                                throw FormatException(
                                    "The suggested name '$name' for $entityName $current is already one of the names for $entityName $actualName in $serialDescriptor"
                                )
                            }
                            // Otherwise the name is mapped to the current element index.
                            elementNamesMap[name] = index
                        }
                    }
                }
                // If no element had alternative names, an empty map is returned instead of the
                // empty LinkedHashMap.
                return if (elementNamesMap.isEmpty()) emptyMap<String, Int>() else elementNamesMap
            }
            9 -> {
                val holder = first as CallbackPair
                // The picked item goes to the holder's secondary handler, which must be an
                // ItemHandler or the cast fails.
                val item = second as PickedItem
                (holder.secondary as ItemHandler).invoke(item)
            }
            10 -> {
                val target = first as ClickTarget
                val service = second as LiveStreamService
                // Restores the placeholder cover: the add-thumbnail icon, centred without scaling,
                // with the close icon hidden and the service's cover image cleared.
                target.ivCover.setImageResource(R.drawable.ic_add_thumbnail_24)
                target.ivCover.scaleType = ImageView.ScaleType.CENTER
                ViewVisibility.hide(target.ivCloseCover)
                service.coverImage = null
            }
            11 -> {
                val service = first as LiveStreamService
                val binding = second as OverlayBinding
                val overlayManager = service.overlayWindowManager()
                val root = binding.root as RelativeLayout
                val ivEdit = binding.ivEdit as ImageView
                val ivClose = binding.ivClose as ImageView
                with(overlayManager) {
                    // A tap on an overlay that is not the manager's active root toggles its edit
                    // and close controls. A tap on the active root clears it and refreshes the
                    // manager.
                    if (this.activeRoot !== root) {
                        if (ivClose.visibility == View.GONE) {
                            LiveStreamService.toggleControls(true, ivClose, ivEdit)
                            // When the controls are shown, a CaseRunnable for case 22 with this
                            // binding and service is posted to the main looper to run five seconds
                            // later. Hiding them posts nothing.
                            Handler(Looper.getMainLooper()).postDelayed(
                                CaseRunnable(binding, service, 22), 5000L
                            )
                        } else {
                            LiveStreamService.toggleControls(false, ivClose, ivEdit)
                        }
                    } else {
                        this.activeRoot = null
                        this.refresh()
                    }
                }
            }
            12 -> {
                val service = first as LiveStreamService
                // A null error shows nothing; otherwise the text is shown as a toast.
                val error = second as String?
                if (error != null) ToastHelper.toast(service, error)
            }
            13 -> {
                val service = first as LiveStreamService
                val binding = second as EndStreamBinding
                // Landscape uses the app-wall
                // layout and portrait uses the content-stream layout, and the chosen view is
                // stored on the service.
                val isLandscape = service.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                var liveStreamAppWall = if (isLandscape) {
                    NativeAdViewAppWall(service).also { service.appWallAdView = it }
                } else {
                    NativeAdViewContentStream(service).also { service.contentStreamAdView = it }
                }

                binding.viewAdsEndStream.addView(liveStreamAppWall)
                // The container is attached but left INVISIBLE, so it still takes up layout space,
                // unlike GONE.
                binding.viewAdsEndStream.setVisibility(View.INVISIBLE)

                // The loader gets the container, the orientation's ad view, the placement name and
                // NativeAdPool::take. load() starts at once, and the loader is kept on the
                // service.
                service.endStreamAdLoader = NativeAdLoader2(
                    binding.viewAdsEndStream,
                    liveStreamAppWall,
                    "native_game_end",
                    NativeAdPool::take
                ).apply { load() }
            }
            14 -> {
                val recorderService2 = first as DefaultRecorderService
                val id = second as String
                // A FacebookBroadcastCoroutine is posted to the main thread before any
                // subscription here is set up.
                BaseLiveViewModel.runOnMainThread(FacebookBroadcastCoroutine(recorderService2, 2))
                val account = recorderService2.facebookApi().selectedPage
                // The live-video watch starts only when the selected page is the user's own and
                // the broadcast data has a live video id. Any other page, and a null page, goes to
                // handleOtherAccount instead.
                if (account != null && account.isMe()) {
                    recorderService2.broadcastData?.getFacebookStream()?.liveVideoId?.let { liveVideoId ->
                        recorderService2.liveVideoSubscription = recorderService2.facebookApi().watchLiveVideo(
                            liveVideoId,
                            ServiceCallbackHandler(recorderService2, 13)
                        )
                    }
                } else {
                    recorderService2.handleOtherAccount()
                }
                // The broadcast watch on this id is set up on every path, after the account check.
                recorderService2.broadcastSubscription = recorderService2.facebookApi().watchBroadcast(
                    id,
                    ServiceCallbackHandler(recorderService2, 10)
                )
            }
            15 -> {
                val recorderService2 = first as DefaultRecorderService
                val th = second as Throwable
                // Broadcast state is reset first, whatever kind of error arrived.
                recorderService2.resetBroadcastState()
                if (th is GoogleJsonResponseException) {
                    if (th.details != null && th.details.errors != null && th.details.errors[0] != null) {
                        // A first-error reason containing liveStreamingNotEnabled (case-sensitive)
                        // opens the overlay permission dialog. Otherwise that error's message is
                        // shown, falling back to the generic error string.
                        if (th.details.errors[0].reason.contains("liveStreamingNotEnabled", false)) {
                            recorderService2.showOverlayPermissionDialog()
                        } else if (th.details.errors[0].message != null) {
                            ToastHelper.showError(recorderService2, th.details.errors[0].message)
                        } else {
                            ToastHelper.showError(
                                recorderService2,
                                recorderService2.getString(R.string.error_message)
                            )
                        }
                        // Separately from what was shown, a non-null first-error message is also
                        // reported as an Exception.
                        if (th.details.errors[0].message != null) ToastHelper.report(Exception(th.details.errors[0].message))
                    } else {
                        // A JSON error without error details falls back to the check-settings
                        // message, as does any throwable type not matched below.
                        ToastHelper.showError(
                            recorderService2,
                            recorderService2.getString(R.string.check_setting)
                        )
                    }
                } else if (th is UserRecoverableAuthIOException) {
                    val intent = th.intent
                    // The recovery intent is started from a service, which has no activity task,
                    // so FLAG_ACTIVITY_NEW_TASK is needed. Assigning flags replaces any flags the
                    // intent already carried.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    recorderService2.startActivity(intent)
                } else if (th is com.facebook.r_2) {
                    ToastHelper.showError(recorderService2, th.toString())
                } else {
                    ToastHelper.showError(
                        recorderService2,
                        recorderService2.getString(R.string.check_setting)
                    )
                }
            }
            // Removes the given view from the service's view host. The branch's value is discarded
            // and invoke returns Unit.
            16 -> (first as DefaultRecorderService).viewHost().removeView(second as View)
            17 -> {
                val binding = first as ClickTarget
                val facebookService = second as FacebookService
                // A title that is empty or only whitespace is refused with a prompt. Otherwise the
                // title and description are read untrimmed, so surrounding spaces are kept.
                if (binding.edtTitle.text.toString().trim().length == 0) {
                    facebookService.sendMessage(facebookService.getString(R.string.please_input_title))
                } else {
                    facebookService.showLoading()
                    val title = binding.edtTitle.text.toString()
                    val desc = binding.edtDescription.text.toString()
                    // Loading is shown before the broadcast task launches in the service's
                    // lifecycleScope, which ties the task to that lifecycle.
                    CoroutineLauncher.start(
                        facebookService.lifecycleScope,
                        null,
                        null,
                        FacebookBroadcastTask(facebookService, title, desc, null),
                        3
                    )
                }
            }
            18 -> {
                val function = first as () -> Unit
                val voiceChangerPanel = second as VoiceChangerPanel
                // The supplied function runs before the panel returns to its dashboard.
                function.invoke()
                voiceChangerPanel.backToDashboardAction.invoke()
            }
            19 -> {
                val action = first as ServiceActionRunnable
                val panel = second as OverlayListPanel
                // The action runs before the panel is dismissed; if it throws, dismiss is not
                // reached.
                action.invoke()
                panel.dismiss()
            }
            20 -> {
                val listActionItem = first as ListActionItem
                val panel = second as OverlayListPanel
                // Same run-then-dismiss order, using the item's own onAction.
                listActionItem.onAction.invoke()
                panel.dismiss()
            }
            21 -> {
                val holder = first as androidx.recyclerview.widget.o_2
                val onDone = second as () -> Unit
                (holder.f as LinearLayout?)?.let { linearLayout ->
                    if (linearLayout.isAttachedToWindow) {
                        // The layout is hidden only while attached to a window. The callback below
                        // still runs for a detached layout.
                        linearLayout.visibility = View.GONE
                    }

                    (holder.e as ViewHiddenCallback?)?.invoke()
                }

                // onDone runs on every path, including when there is no layout to hide.
                onDone.invoke()
            }
            22 -> {
                val clickDataTarget = first as ClickTarget
                val youTubeService = second as YouTubeService
                if (clickDataTarget.edtTitle.text.toString().trim().length == 0) {
                    // Same blank-title check as the Facebook case above, using the YouTube
                    // service's prompt.
                    youTubeService.sendMessage(youTubeService.getString(R.string.please_input_title))
                } else {
                    // Tags are committed after loading is shown and before the title and
                    // description are read and the stream task is created.
                    youTubeService.showLoading()
                    (youTubeService.tagEditorLazy.value as YoutubeTagEditor).commitTags()
                    val title = clickDataTarget.edtTitle.text.toString()
                    val desc = clickDataTarget.edtDescription.text.toString()
                    // StreamTask receives the untrimmed title and description and runs in the
                    // service's lifecycleScope.
                    CoroutineLauncher.start(
                        youTubeService.lifecycleScope,
                        null,
                        null,
                        StreamTask(youTubeService, title, desc, null, 15),
                        3
                    )
                }
            }
            23 -> {
                val adObject = first as AdObject
                val data = second as ImpressionLevelData
                val type = adObject.a_4.h()
                // Returns an internal SDK event that pairs the ad's type with the impression data.
                return SdkInternalEvent.SdkIldReceived(type, data)
            }
            // Forwards the loaded banner view to the MREC callback.
            24 -> (first as UnifiedMrecCallback).onAdLoaded(second as VungleBannerView)
            25 -> {
                val nativeAd = first as UnifiedNativeAd
                val adUnit = second as com.appodeal.ads.c1_2
                // The click is processed with a CaseCallback carrying the ad unit under case 23.
                nativeAd.processClick(CaseCallback(adUnit, 23))
            }
            26 -> {
                val context = first as Context
                val purchase = second as InAppPurchase
                // The application context is passed on instead of the given context.
                val validatedContext = context.applicationContext
                var finalPrice = 0.0
                // When the parse use case returns null, the price stays 0.0. A parsed value such
                // as 4.99 is passed on as 4.99 with the purchase's currency.
                val parsedPrice = (com.appodeal.ads.m1_2.l_2.value as ParsePriceUseCase)
                    .invoke(purchase.price, purchase.currency)
                if (parsedPrice != null) {
                    finalPrice = parsedPrice
                }
                com.appodeal.ads.m1_2.c(validatedContext, finalPrice, purchase.currency)
            }
            27 -> {
                val adRequest = first as s5_2
                val adNetworkAdapter = second as com.appodeal.ads.p1_2
                val adType = adRequest.h()
                // Returns the breadcrumb built for a Show action from the request's ad type and
                // the adapter.
                return com.appodeal.ads.analytics.breadcrumbs.a("Show", adType, adNetworkAdapter)
            }
            28 -> {
                // The q3_2 value is held as s5_2, so the same ad-type lookup as the previous case
                // applies.
                val adRequest: s5_2 = first as q3_2
                val adMobAdAdapter = second as com.appodeal.ads.u_2
                val adType = adRequest.h()
                return com.appodeal.ads.analytics.breadcrumbs.a("Show", adType, adMobAdAdapter)
            }
            else -> {
                // Any caseId not listed above, including negative ones, lands here. It returns the
                // named SharedPreferences from the application context in mode 0, which is
                // MODE_PRIVATE.
                val provider = first as ContextProvider
                val name = second as String?
                return provider.applicationContext.getSharedPreferences(name, 0)
            }
        }
        // Branches without their own return end here, so their result is Unit.
        return Unit
    }
}

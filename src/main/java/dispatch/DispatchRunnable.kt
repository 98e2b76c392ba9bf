/*
 * Packages one deferred call into a Runnable. The kind field picks a branch in run, which casts
 * target and argument to the types that branch expects and passes them on, mostly as one call on
 * the target. Construction checks nothing, so a kind paired with objects of the wrong types fails
 * with ClassCastException only when run executes. Apart from kinds 17 and 18 clearing a task's
 * callback, run keeps no state of its own, so running an instance twice repeats its branch.
 */
package dispatch

import adresponse.AdResponseErrorListener
import adsdk.AdvertisingIdHolder
import adsdk.ImageLoadTask
import image.Logger2
import image.WeakHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioManager
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import audio.AudioManagerHolder
import androidx.activity.OnBackPressedDispatcher as BackDispatcher
import bannerads.BannerListener
import broadcasts.BroadcastEvent
import broadcasts.BroadcastStore
import broadcasts.ContentRegistry
import callbacks.IndexedEvent
import app.garvavex.ChipRow
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.applovin.impl.g9_2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.common.util.concurrent.ListenableFuture
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import content.ContentEntry
import app.binding.TabPagerBinding
import app.binding.VideoEditBinding
import events.EventConstants
import executors.DeviceStats
import futures.CancelledState
import handlers.MultiRoleCallback
import app.ads.callbacks.MultiRoleHandler
import imaging.BitmapTarget
import io.appmetrica.analytics.impl.Eb
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.V
import io.appmetrica.analytics.plugins.PluginErrorDetails
import app.callbacks.MultiListener
import mediautil.AudioCallback
import mediautil.GameLiveHeader
import mediautil.ObjectConsumer
import app.mraid.MraidView
import player.ActivityNavigator
import playercore.ContentHost
import playercore.DispatchLock
import playerwrap.ExoPlayerWrapper
import reporting.ErrorReporter
import responses.Event2
import responses.ResponseHandler
import app.schedule.UpcomingAdapter
import app.live.ui.ContentTabsFragment
import app.live.ui.PlatformType
import tasks.AccountDialogClickListener
import tasks.TaskItem
import tasks.TaskRunnable

/**
 * The three fields are fixed at construction and read only by run; the primary constructor accepts
 * any pairing, so callers must give each kind the target and argument types its branch casts to.
 */
class `DispatchRunnable`(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : java.lang.Runnable {
    /**
     * Fixes kind at 2, the branch that casts argument to PlaybackErrorEvent, just as the next
     * overload fixes kind 1 for PlaybackStateEvent; kind 0 for track changes has no overload and
     * goes through the primary constructor.
     */
    constructor(metricsService: MetricsService, event: PlaybackErrorEvent) : this(2, metricsService, event)

    constructor(metricsService: MetricsService, event: PlaybackStateEvent) : this(1, metricsService, event)

    override fun run() {
        // Kinds 0 to 28 each have a branch; any other value, negative or larger, falls through to
        // the last branch, which casts target to L0.
        when (kind) {
            0 -> MetricsService.reportTrackChange(
                target as MetricsService,
                argument as TrackChangeEvent
            )
            1 -> MetricsService.reportPlaybackState(
                target as MetricsService,
                argument as PlaybackStateEvent
            )
            2 -> MetricsService.reportPlaybackError(
                target as MetricsService,
                argument as PlaybackErrorEvent
            )
            // argument is passed uncast, so a null argument reaches accept as it is.
            3 -> (target as ObjectConsumer).accept(argument)
            4 -> (target as ActivityNavigator).handle(argument as AdResponseErrorListener)
            5 -> {
                val multiRoleHandler = target as MultiRoleHandler
                val lock = argument as DispatchLock

                // Entering the lock waits for any update still in progress.
                synchronized(lock) {}
                val contentHost = multiRoleHandler.listener as ContentHost
                val unsetIndex = EventConstants.UNSET
                val collector = contentHost.owner.collector
                collector.sendEvent(
                    collector.eventTimeFor(collector.periodTracker.readingPeriod),
                    1013,
                    IndexedEvent(28)
                )
            }
            6 -> {
                val multiListener = target as MultiListener
                val taskItem = argument as TaskItem
                val accountDialogClickListener = multiListener.target as AccountDialogClickListener
                val taskRunnable = accountDialogClickListener.eventDispatcher
                // When the handler is null the task item is dropped and no TaskRunnable is built.
                val handler = taskRunnable.handler as Handler?
                if (handler != null) {
                    // Posting defers the TaskRunnable, built with the constant 2, to the handler's
                    // thread until after this run has returned.
                    handler.post(
                        TaskRunnable(taskRunnable, taskItem, 2)
                    )
                }
            }
            7 -> (argument as BackDispatcher).setOnBackInvokedDispatcher(
                (target as ComponentActivity).onBackInvokedDispatcher
            )
            8 -> (target as ResponseHandler).process(argument as MultiRoleCallback, false)
            9 -> {
                val event2 = target as Event2
                val listenableFuture = argument as ListenableFuture<*>
                // Cancellation goes one way: only when event2's result future already holds
                // CancelledState is the other future cancelled, with interruption allowed; any
                // other state leaves it alone.
                if (event2.resultFuture.value is CancelledState) {
                    listenableFuture.cancel(true)
                }
            }
            10 -> {
                val chipRow = target as ChipRow
                val textView = argument as TextView
                val viewParent = chipRow.row.parent
                // A parent that is not a ViewGroup, or no parent at all, makes this branch do
                // nothing.
                val viewGroup = if (viewParent is ViewGroup) viewParent else null
                // The rectangle spans the text view's horizontal extent and full height, e.g. left
                // 120, right 260, height 40 gives Rect(120, 0, 260, 40); false lets the parent
                // scroll it into view with animation.
                viewGroup?.requestChildRectangleOnScreen(
                    chipRow.row,
                    Rect(textView.left, 0, textView.right, textView.height),
                    false
                )
            }
            11 -> {
                val upcomingAdapter = target as UpcomingAdapter
                val broadcastId = argument as String
                // The id is stored before the lookup, so it is kept even when indexOfBroadcast
                // returns a negative index; only the rebind is skipped then.
                upcomingAdapter.highlightedId = broadcastId
                val indexOfBroadcast = upcomingAdapter.indexOfBroadcast(broadcastId)
                if (indexOfBroadcast >= 0) {
                    upcomingAdapter.notifyItemChanged(indexOfBroadcast, "highlight")
                }
            }
            12 -> {
                val contentTabsFragment = target as ContentTabsFragment
                val type = argument as PlatformType
                // With no view, no adapter, or the type absent from the adapter's items, the page
                // switch is skipped.
                if (contentTabsFragment.view != null) {
                    val contentCollectionAdapter = contentTabsFragment.contentCollectionAdapter
                    if (contentCollectionAdapter != null) {
                        val indexOf = contentCollectionAdapter.items.indexOf(type)
                        if (indexOf >= 0) {
                            // Once the view exists a null binding throws here; setCurrentItem with
                            // false jumps to the page without a smooth scroll.
                            val binding = contentTabsFragment.binding!!
                            (binding as TabPagerBinding).pager.setCurrentItem(indexOf, false)
                        }
                    }
                }
            }
            13 -> BidMachineBannerAdapter.a(
                target as BidMachineBannerAdapter,
                argument as BannerListener
            )
            14 -> BitmapTarget.onBitmapReady(target as BitmapTarget, argument as Bitmap)
            15 -> com.vungle.ads.internal.load.c_2.a(
                target as com.vungle.ads.internal.load.g_2,
                argument as com.vungle.ads.internal.model.b_2
            )
            16 -> com.vungle.ads.internal.load.i_2.a(
                target as com.vungle.ads.internal.load.j_2,
                argument as Throwable
            )

            17 -> {
                val imageLoadTask = target as ImageLoadTask
                val e2 = argument as Exception
                // The callback is read and cleared before it is called, so a later posting of this
                // or the next branch finds null and delivers nothing, unless a new callback has
                // been set.
                val bitmapCallback = imageLoadTask.callback
                imageLoadTask.callback = null
                bitmapCallback?.onError(e2)
            }
            18 -> {
                val imageLoadTask2 = target as ImageLoadTask
                val bitmap2 = argument as Bitmap
                val bitmapCallback2 = imageLoadTask2.callback
                imageLoadTask2.callback = null
                bitmapCallback2?.onBitmap(bitmap2)
            }
            19 -> {
                val weakHolder = target as WeakHolder
                val advertisingIdHolder = argument as AdvertisingIdHolder
                val weakReference = weakHolder.contextRef
                // The context is held weakly; once it has been collected the branch does nothing.
                if (weakReference.get() != null) {
                    try {
                        val arrayList = ArrayList<Class<*>>()
                        val arrayList2 = ArrayList<Any?>()
                        var cls: Class<*>? = AdvertisingIdClient::class.java
                        // get is called a second time; if the context was collected since the
                        // check, the cast fails and the catch below handles it like any other
                        // failure.
                        val context = weakReference.get() as Context
                        arrayList.add(Context::class.java)
                        arrayList2.add(context)
                        val typedArray: Array<Class<*>> = arrayList.toTypedArray()
                        // Looks the method up through the class hierarchy.
                        while (cls != null) {
                            // Starting at AdvertisingIdClient, each miss is reported and the
                            // search moves to the superclass; when cls becomes null the loop ends
                            // and the NoSuchMethodException below is thrown.
                            val declaredMethod = try {
                                cls.getDeclaredMethod("getAdvertisingIdInfo", *typedArray)
                            } catch (e: NoSuchMethodException) {
                                ErrorReporter.report()
                                cls = cls.superclass
                                continue
                            }
                            // A null receiver works only for a static method; getAdvertisingIdInfo
                            // throws when called on the main thread, and whatever it throws
                            // arrives wrapped in InvocationTargetException and is caught below.
                            val info = declaredMethod.invoke(null, *arrayList2.toTypedArray())
                            val advertisingId = WeakHolder.readAdvertisingId(info)
                            val limitAdTracking = WeakHolder.readLimitAdTracking(info)
                            // The result reaches the holder through the main looper with zero
                            // delay, after this run returns; return skips the throw below.
                            Handler(Looper.getMainLooper()).postDelayed(
                                g9_2(advertisingIdHolder, advertisingId, limitAdTracking, 7),
                                0L
                            )
                            return
                        }
                        throw NoSuchMethodException()
                    } catch (e: Exception) {
                        // Any failure, in lookup, invocation or the cast, is reported and logged,
                        // and the holder receives nothing.
                        ErrorReporter.report()
                        Logger2.d(
                            "NextGenAdvertisingId",
                            "Unable to obtain Advertising ID.",
                            null
                        )
                    }
                }
            }
            20 -> {
                val exoPlayerWrapper = target as ExoPlayerWrapper
                val listenableFuture2 = argument as ListenableFuture<*>
                val garvaVexHeader = GameLiveHeader.label
                // Removing an absent future changes nothing, but the check still runs. With two
                // pending, the first completion leaves one and does nothing; the second empties
                // the set and, if the wrapper is not released, pushes the current state.
                exoPlayerWrapper.pendingFutures.remove(listenableFuture2)
                if (exoPlayerWrapper.pendingFutures.isEmpty() && !exoPlayerWrapper.released) {
                    val v2 = exoPlayerWrapper.currentState()
                    exoPlayerWrapper.updateState(v2, false, false)
                }
            }
            21 -> {
                val runnable = target as Runnable
                val deviceStats = argument as DeviceStats
                try {
                    // finally makes scheduleNext run even when the runnable throws; the exception
                    // still propagates afterwards.
                    runnable.run()
                } finally {
                    deviceStats.scheduleNext()
                }
            }
            22 -> LevelPlayNativeAd.e(
                target as LevelPlayNativeAd,
                argument as IronSourceError
            )
            23 -> (target as com.vallania.sdk.base.common.download.f_2).a(argument as Bitmap)
            24 -> {
                val mraidView = target as MraidView
                val str2 = argument as String?
                if (str2 != null && str2.isNotEmpty()) {
                    mraidView.handleOpenUrl(
                        str2,
                        com.vallania.sdk.flow.components.d_2(mraidView, 19)
                    )
                }
            }
            25 -> {
                val broadcastStore = target as BroadcastStore
                val event = argument as BroadcastEvent
                val installReferrerOwner = broadcastStore.referrerOwner
                val uri = event.uri
                // The entry for the event's uri must be present; a missing one makes the non-null
                // cast throw before refresh.
                val contentEntry =
                    (installReferrerOwner.registry as ContentRegistry).tracker.entriesByUri.get(uri) as ContentEntry
                contentEntry.refresh(true)
            }
            26 -> {
                val context2 = target as Context
                val audioCallback = argument as AudioCallback
                // "audio" is the AUDIO_SERVICE name; the shared audioManager is set before open is
                // called.
                AudioManagerHolder.audioManager = context2.getSystemService("audio") as AudioManager
                audioCallback.open()
            }
            27 -> {
                val videoEditSimpleActivity = target as VideoEditSimpleActivity
                val view = argument as View
                val binding: VideoEditBinding = videoEditSimpleActivity.mBinding
                // If dp(16) returns 48, a view at left 300 gives scrollTo(252, 0), leaving that
                // offset before the view's left edge.
                binding.rangeScroll.scrollTo(view.left - videoEditSimpleActivity.dp(16), 0)
            }
            28 -> Eb.a(target as Eb, argument as V)
            else -> L0.a(target as L0, argument as PluginErrorDetails)
        }
    }
}

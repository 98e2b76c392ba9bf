/*
 * Runs one of many unrelated deferred actions, chosen by an integer code, on a single target
 * object. Each instance pairs a target with a code when it is built, and run casts the target to
 * the type that code's branch expects before acting. Branches range over ad-load completion, UI
 * scrolling, surface release, media loader rotation and request retry. The class keeps no state of
 * its own: every effect lands on the target or on objects reached through it. Codes with no
 * explicit branch are all handled as a pending network request.
 */
package app.dispatch6

import adrequest.AdRequestLoadTask
import adrequest.AdResponseLogSupplier
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import adapter.gam.GamBannerAd
import adapter.gam.GamUtils as GamPriceReader
import adapter.gam.GamBannerAd as GamDynamicBannerAd
import adapter.gam.GamUtils as GamDynamicPriceReader
import app.ads.nextgen.NextGenInterstitialAd
import app.ads.rewarded.NextGenRewardedAd
import app.binding.AdvancedPanelBinding
import app.discover.SortOrder
import app.discover2.DiscoverFeedFragment
import app.discover2.DiscoverFiltersSheet
import app.discover2.FeedMode
import app.discover2.FeedUiState
import app.dispatch3.SurfaceSink
import app.dispatch5.TaggedDispatcher
import app.dispatch7.ListenerAdapter
import app.live.dialog.VastState
import app.livestream.callbacks.MultiTypeCallback
import app.schedule.ScheduleFragment
import callback.ResultCallback
import app.dashboard.FloatingWindow
import com.google.common.base.Preconditions
import com.inmobi.ads.InMobiAudio
import com.ironsource.adapters.mytarget.banner.MyTargetBannerAdapter
import com.ironsource.adapters.ogury.banner.OguryBannerAdapter
import com.ironsource.adapters.pangle.banner.PangleBannerAdapter
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector
import com.my.target.ads.MyTargetView
import com.verve.ng.sdk.interstitial.activity.NextGenInterstitialActivity
import com.verve.ng.sdk.rewarded.activity.NextGenRewardedActivity
import endcard.EndCardFactory
import guard.GuardedTask
import logging.Logger2
import io.bidmachine.ads.networks.gam_dynamic.c0_2
import io.bidmachine.ads.networks.gam_dynamic.p_2
import java.util.concurrent.CopyOnWriteArrayList
import logging.MediaLog
import media.LayerItem
import media.MuxerError
import media.MuxerWrapper
import media.Platform
import media.PlayerHolder
import media.RetryTask
import media.SourceHolder
import metrics.MetricsSink
import metrics.SessionIdProvider
import playback.BroadcastWrapper
import playback.ClimbParentHost
import requests.PendingRequest
import requests.RequestSender
import results.ResultSink
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import util.BitrateLogger
import app.timer.AppTimer
import video.VideoSurface

class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val type: Int,
) : Runnable {

    override fun run() {
        // Each branch casts target to its own type, so a target and code that don't match throw
        // ClassCastException out of run.
        when (type) {
            0 -> {
                val ad = target as VideoAdInternal
                // The expiration timer is created and started only on the first successful load.
                // Later runs keep the existing timer. 10 * 60 * 1000 gives 600,000 ms.
                if (ad.expirationTimer == null) {
                    ad.expirationTimer = AppTimer(10 * 60 * 1000L, TaggedDispatcher(ad, 5))
                    ad.expirationTimer!!.start()
                    Logger2.d(
                        "BaseVideoAdInternal",
                        "Start schedule expiration"
                    )
                }
                // Reports the time from ad.lastUpdate to now, so the load time logged depends on
                // lastUpdate having been set when loading began.
                Logger2.d(
                    "BaseVideoAdInternal",
                    "Ad successfully loaded (" + (System.currentTimeMillis() - ad.lastUpdate) + "ms)"
                )
                // The ad is marked active with status 200 and the fetch timer stopped before any
                // listener is told, so these hold even when no listener is set.
                ad.isActive = true
                ad.status = 200
                ad.stopFetcherTimer()
                val listener = ad.listener
                if (listener != null) {
                    // params picks how listener.state is cast: 0 is a VAST state, 1 a rewarded ad,
                    // and any other value an interstitial.
                    when (listener.params) {
                        0 -> {
                            val vast = listener.state as VastState

                            // Makes the container build and the listener callback happen at most
                            // once per VastState, and never after the state is done.
                            if (vast.isDone || vast.runnableScheduled) return

                            // Set before any view work, so a repeated run returns at the guard
                            // above even if building the container throws.
                            vast.runnableScheduled = true

                            if (vast.listener != null) {
                                val ctx: Context = vast.context
                                // The content view is wrapped centred in a full-size black
                                // container. An end card added later is a later child of the
                                // FrameLayout, so it draws above the content.
                                val container = FrameLayout(ctx)
                                val lp = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                                lp.gravity = Gravity.CENTER
                                container.setBackgroundColor(Color.BLACK)
                                container.addView(vast.contentView, lp)
                                val hasEndCard = vast.endCardConfig != null
                                if (hasEndCard) {
                                    // The end card is created only when endCardConfig is set. If
                                    // the factory returns null, the container holds just the
                                    // content view.
                                    vast.endCardView = EndCardFactory.create(container.context, vast)
                                    val endCardView = vast.endCardView
                                    if (endCardView != null) {
                                        container.addView(endCardView)
                                    }
                                }
                                // The listener gets the whole container, not the bare content
                                // view, so it also receives any end card.
                                vast.listener?.onAdLoaded(vast, container)
                            }
                        }
                        1 -> {
                            val rewardedAd = listener.state as NextGenRewardedAd
                            // The started flag makes the overlay hiding and the delayed start run
                            // once per ad, even if this type runs again.
                            if (!rewardedAd.started) {
                                rewardedAd.started = true
                                val activity = rewardedAd.player as NextGenRewardedActivity
                                val overlay = activity.c
                                if (overlay != null) {
                                    overlay.visibility = View.INVISIBLE
                                }
                                // Playback is started (after a delay) only when the screen was not paused before the
                                // ad loaded; onResume starts it otherwise.
                                if (!rewardedAd.paused) {
                                    rewardedAd.controller.scheduleDelayed()
                                }
                            }
                        }
                        else -> {
                            // Mirrors the rewarded branch: shown limits the work to once per ad,
                            // and the delayed start is scheduled only when pendingShow is false.
                            val interstitialAd = listener.state as NextGenInterstitialAd
                            if (!interstitialAd.shown) {
                                interstitialAd.shown = true
                                val activity = interstitialAd.player as NextGenInterstitialActivity
                                val overlay = activity.c
                                if (overlay != null) {
                                    overlay.visibility = View.INVISIBLE
                                }
                                if (!interstitialAd.pendingShow) {
                                    interstitialAd.controller.scheduleDelayed()
                                }
                            }
                        }
                    }
                } else {
                    // With no listener the ad still counts as loaded above. Only this warning is
                    // emitted.
                    Logger2.w("BaseVideoAdInternal", "Warning: empty listener", null)
                }
            }
            1 -> {
                val dispatcher = target as MetricsSink
                // Calls getSession with the current event time, code 1028 and
                // SessionIdProvider(6), and then flushes the buffer in that order.
                dispatcher.getSession(
                    dispatcher.currentEventTime(), 1028, SessionIdProvider(6)
                )
                dispatcher.buffer.flush()
            }
            2 -> {
                val task = target as GuardedTask
                // The task is skipped entirely while CrashShieldHandler flags GuardedTask as
                // crashing. Any Throwable it throws goes to handleThrowable instead of escaping
                // run.
                if (!CrashShieldHandler.isObjectCrashing(GuardedTask::class.java)) {
                    try {
                        task.run()
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, GuardedTask::class.java)
                    }
                }
            }
            3 -> {
                (target as com.vallania.sdk.flow.components.banner.f_2).k()
            }
            4 -> {
                (target as ResultSink).dispatch(-1, ResultCallback(17))
            }
            5 -> {
                val tracker = target as ClimbParentHost
                // Acts only once timeMillis reaches 300,000 ms, five minutes. It then sets
                // timeoutReached and resets the counter to 0, so the next timeout needs another
                // full span. Below the threshold nothing changes.
                if (tracker.timeMillis >= 300000L) {
                    val player = tracker.player
                    (player.wrapper as BroadcastWrapper).timeoutReached = true
                    tracker.timeMillis = 0L
                }
            }
            6 -> {
                val frag = (target as MultiTypeCallback).target as AdvancedPanelBinding
                val scroll = frag.scrollForm
                val advSection = frag.sectionAdvanced
                // Scrolls only while the advanced section is attached and its layout is visible.
                // Otherwise this run does nothing.
                if (advSection.isAttachedToWindow
                    && frag.layoutAdvanced.visibility == View.VISIBLE) {
                    val rect = Rect()
                    advSection.getDrawingRect(rect)
                    // Converts the section's bounds into the scroll view's content coordinates, so
                    // rect.top and rect.bottom compare directly with scrollY.
                    scroll.offsetDescendantRectToMyCoords(advSection, rect)
                    val bottom = scroll.getHeight() - scroll.getPaddingBottom()
                    val maxScroll = rect.bottom - bottom
                    val minScroll = rect.top
                    // Scrolls just far enough to bring the section's bottom into view, never past
                    // its top, and never upward. Example with height 1000 and no padding, at
                    // scrollY 0: a section at 1200..1500 gives max(0, min(1200, 500)) = 500, which
                    // aligns its bottom. A section at 1200..2500 gives 1200, which aligns its top.
                    // At scrollY 1300 the result is 1300, so nothing moves.
                    val toScroll = Math.max(scroll.getScrollY(), Math.min(minScroll, maxScroll))
                    if (toScroll != scroll.getScrollY()) {
                        // smoothScrollBy takes deltas, not positions. The x delta brings horizontal scroll back
                        // to 0.
                        scroll.smoothScrollBy(0 - scroll.getScrollX(), toScroll - scroll.getScrollY())
                    }
                }
            }
            7 -> {
                val frag = target as ScheduleFragment
                val targetKey = frag.highlightKey
                // highlightKey is cleared only once its row is found. If the adapter is missing or
                // lacks the key, the key stays set for a later run.
                if (targetKey != null) {
                    val adapter = frag.adapter
                    if (adapter != null) {
                        val idx = adapter.indexOfKey(targetKey)
                        if (idx >= 0) {
                            frag.highlightKey = null
                            frag.binding.rows.scrollToPosition(idx)
                            adapter.nowJustViewedId = targetKey
                            // The index is looked up again after nowJustViewedId is set. The row
                            // is refreshed only if the key is still present.
                            val newIdx = adapter.indexOfKey(targetKey)
                            if (newIdx >= 0) {
                                adapter.notifyItemChanged(newIdx)
                            }
                        }
                    }
                }
            }
            8 -> {
                val v = target as MyTargetView
                MyTargetBannerAdapter.a(v)
            }
            9 -> {
                val inspector = target as ViewTreeInspector
                ViewTreeInspector.a(inspector)
            }
            10 -> {
                val v = target as com.vallania.sdk.flow.components.endcard.i_2
                v.l()
            }
            11 -> {
                val panel = target as com.vallania.sdk.flow.components.endcard.o_2
                panel.f()
            }
            12 -> {
                val banner = target as OguryBannerAdapter
                OguryBannerAdapter.b(banner)
            }
            13 -> {
                val adapter = target as com.appodeal.ads.adapters.admobmediation.mrec.a
                val elem = adapter.e as GamDynamicBannerAd
                val bannerView = elem.adView
                var callback: p_2? = null
                // With no adView, the callback stays null. Both calls below still run, with null.
                if (bannerView != null) {
                    // Field path followed reflectively to reach the estimated price
                    val path = arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae")
                    val price = GamDynamicPriceReader.extractEstimatedPrice(path, bannerView)
                    val responseInfo = bannerView.responseInfo
                    var info: String? = null
                    if (responseInfo != null) {
                        info = responseInfo.toString()
                    }
                    // A p_2 is built when at least one of the price or the response-info text is
                    // non-null. When both are null the callback is null.
                    callback = if (price != null || info != null) {
                        p_2(price, info)
                    } else {
                        null
                    }
                }
                // The same callback value goes first to elem.e and then to the b method of
                // adapter.f.
                elem.e(callback)
                (adapter.f as c0_2).b(elem, callback)
            }
            14 -> {
                val videoSurface = target as VideoSurface
                val surface = videoSurface.surface
                if (surface != null) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so sinks added or removed
                    // meanwhile cause no ConcurrentModificationException. Each sink's output is
                    // detached from the surface before the surface is released.
                    val sinks = videoSurface.sinks as CopyOnWriteArrayList<SurfaceSink>
                    val iterator: MutableIterator<SurfaceSink> = sinks.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().output.setSurface(null)
                    }
                }
                val texture = videoSurface.surfaceTexture
                // The texture is released even when the surface was already null. Both fields are
                // then cleared, so a second run releases nothing twice.
                texture?.release()
                surface?.release()
                videoSurface.surfaceTexture = null
                videoSurface.surface = null
            }
            15 -> {
                val frag = target as DiscoverFeedFragment
                // Nothing is updated once the fragment has no view.
                if (frag.view == null) return
                val filters = (frag.filterViewModel.uiStateFlow.value as FeedUiState).filters
                // liveOnly takes precedence over sort order. For example, liveOnly together with
                // NEWEST gives LIVE, and any sort other than NEWEST without liveOnly gives
                // RANKING.
                val mode = when {
                    filters.liveOnly -> FeedMode.LIVE
                    filters.sort == SortOrder.NEWEST -> FeedMode.NEW
                    else -> FeedMode.RANKING
                }
                frag.moveTabThumb(mode, false)
            }
            16 -> {
                val sheet = target as DiscoverFiltersSheet
                val scroll = sheet.binding.scroll as NestedScrollView
                // Example: with the categories' top at 800 and scrollY at 300, the vertical delta
                // is 500.
                val anchorY = sheet.binding.groupCategories.top
                // This is a delta that brings the categories' top (the sheet's deep-link anchor) to the top
                // of the scroll view.
                val scrolly = anchorY - scroll.scrollY
                val deltaX = 0 - scroll.scrollX
                scroll.smoothScrollBy(deltaX, scrolly)
            }
            17 -> {
                val adapter = target as PangleBannerAdapter
                PangleBannerAdapter.b(adapter)
            }
            18 -> {
                val adapter = target as com.appodeal.ads.adapters.admobmediation.mrec.a
                val elem = adapter.e as GamBannerAd
                val bannerView = elem.adView
                var callback: p_2? = null
                if (bannerView != null) {
                    // Field path followed reflectively to reach the estimated price
                    val path = arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae")
                    val price = GamPriceReader.extractEstimatedPrice(path, bannerView)
                    val responseInfo = bannerView.responseInfo
                    var info: String? = null
                    if (responseInfo != null) {
                        info = responseInfo.toString()
                    }
                    callback = if (price != null || info != null) {
                        p_2(price, info)
                    } else {
                        null
                    }
                }
                elem.e(callback)
                (adapter.f as c0_2).b(elem, callback)
            }
            19 -> {
                val req = target as AdRequestLoadTask
                // done makes the result delivery happen at most once per task. Without a callback,
                // the task is still removed from its owner's pending list and marked done.
                if (req.done) return
                if (req.callback != null) {
                    req.callback!!.onResult(req.value)
                }
                req.owner.pending.remove(req)
                req.done = true
            }
            20 -> {
                val tracker = target as AdResponseLogSupplier
                tracker.report(null)
            }
            21 -> {
                val holder = target as PlayerHolder
                val player = holder.player
                player.M = true
                player.x()
            }
            22 -> {
                val holder = target as SourceHolder
                // Creates a single black pixel as a 1x1 ARGB_8888 bitmap.
                val bitmap = Bitmap.createBitmap(intArrayOf(Color.BLACK), 1, 1, Bitmap.Config.ARGB_8888)
                holder.setBitmap(bitmap)
            }
            23 -> {
                val layer = target as LayerItem
                layer.prepare()
            }
            24 -> {
                val task = target as RetryTask
                try {
                    val inner = task.holder
                    // A released holder is left untouched. No bytes are counted and no next loader
                    // is started.
                    if (inner.released) return
                    inner.prepare()
                    task.count += inner.bytes
                    inner.loader.release()
                    inner.loading = false
                    // Moves to the next platform in turn and wraps to the start, counting a full
                    // pass in cycles. With 3 items, index 2 becomes 3, which equals the size, so
                    // it resets to 0 and cycles goes up by 1.
                    inner.index++
                    if (inner.index == inner.items.size) {
                        inner.index = 0
                        inner.cycles++
                    }
                    val platform = inner.items.get(inner.index) as Platform
                    // The new loader is bound to the current thread's Looper. On a thread without
                    // one, checkNotNull throws NullPointerException, which the RuntimeException
                    // handler below turns into a MuxerError with code 1000.
                    inner.loader = inner.factory.create(platform, Preconditions.checkNotNull(Looper.myLooper()), inner, inner.listener)
                    task.holder.loader.start()
                } catch (ex: RuntimeException) {
                    task.holder.fail(MuxerError.of(ex, 1000))
                }
            }
            25 -> {
                val thread = target as HandlerThread
                // quitSafely lets messages already due be handled before the looper stops, while
                // later-dated messages are dropped.
                thread.quitSafely()
            }
            26 -> {
                val adapter = target as ListenerAdapter
                val muxer = adapter.target as MuxerWrapper
                val lastWrite = muxer.lastWrite
                synchronized(MediaLog::class.java) { }
                val msg = BitrateLogger.format(
                    lastWrite,
                    "Abort: no output sample written in the last ",
                    " milliseconds. DebugTrace: \"Tracing disabled\""
                )
                val ex: Exception = IllegalStateException(msg)
                // The IllegalStateException carrying the formatted message is wrapped in a
                // MuxerError with code 7002. It is passed to the muxer's listener, and
                // checkNotNull throws if the listener is null.
                val error = MuxerError(7002, 0, "Muxer error", ex)
                Preconditions.checkNotNull(muxer.listener).onError(error)
            }
            27 -> {
                val overlay = target as FloatingWindow
                overlay.hide()
            }
            28 -> {
                val adapter = target as InMobiAudio
                InMobiAudio.a(adapter)
            }
            else -> {
                val req = target as PendingRequest
                synchronized(req) {
                    // backoff is computed from the count before the increment. Attempts 0 gives
                    // backoff 0, and attempts 3 gives backoff 6 with attempts then 4. The lock
                    // keeps the pair consistent if runs for the same request overlap.
                    req.backoff = req.attempts * 2
                    req.attempts++
                }
                val url = req.url
                val headers = req.headers
                // The send happens outside the lock, so other threads may lock req while it is in
                // flight.
                val result = RequestSender.send(
                    url, req.body,
                    headers
                )
                val err = result.error
                if (err != null) {
                    val tries: Int
                    synchronized(req) { tries = req.attempts }
                    // The count is read after this run's increment. A failed request is re-queued
                    // while the count is 5 or less, so a failure that raises it to 6 ends the
                    // retries. A null or empty url is never re-queued, and a successful send adds
                    // nothing.
                    if (tries <= 5) {
                        if (!TextUtils.isEmpty(req.url)) {
                            RequestSender.pending.add(req)
                        }
                    }
                }
            }
        }
    }
}

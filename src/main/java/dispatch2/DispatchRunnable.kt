/*
 * Runs one of many small deferred actions, chosen by an integer opcode and applied to an untyped
 * target and argument. `run` casts both values to the types that opcode expects, then makes the
 * call, updates state or starts work. A wrong pairing of opcode, target and argument fails only at
 * run time, with a ClassCastException. Opcodes 15 and 16 work as a pair: 15 starts a named thread
 * that runs a new instance with opcode 16, passing the same flag object along.
 */
package dispatch2

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.view.Surface
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat

import com.ironsource.adapters.fyber.interstitial.FyberInterstitialAdapter
import com.ironsource.adapters.fyber.rewarded.FyberRewardedAdapter
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.platform.c_2
import com.vallania.sdk.base.common.executor.q_2
import com.vallania.sdk.base.common.mraid.v2.s0_2
import com.vallania.sdk.video.exo.audio.t0_2
import com.vallania.sdk.video.exo.audio.v_2
import com.vallania.sdk.video.exo.util.f_2

import androidx.media3.common.VideoSize

import stats.DeviceStats

import io.appmetrica.analytics.billing.impl.j_2
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig

import network.NetworkClient

import video.VideoPlayerWrapper
import video.VideoSizeReceiver

import dispatchers.IoDispatcher

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import common.AccountSelector
import common.AdvertisingIdManager
import common.AdvertisingIdProviderPrimary
import common.Coordinate
import common.PlayerUtil
import common.StateUpdate

import app.layout.remoteCatalogVersion
import app.layout.storageBucket
import app.layout.ComponentLoader
import app.layout.RemoteComponentStore
import app.layout.StorageDownloader

import live.setup.YouTubeSetupFragment

import app.ads.callbacks.TaskHandler

import placeholder.PlaceholderView

import action.OrientationProperties

import app.ads.bridge.AdBridge

import handlers.CreativeEventHandler

import player.Callback2
import engine.ExoPlayerState
import player.PlayerEventDispatcher
import player.PlayerMessage
import player.StateMapper

import metrics.MetricsUpdate

import listeners.TaggedListener

import listeners.RenlaRixInterstitialListener

import com.facebook.internal.d_2

import ad.view.CallbackAdapter


import state.CoroutineState

import surface.SurfaceHolderWrapper

import source.EventSource

import entries.ListenerEntry

import config.PlatformState

import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker

/**
 * The opcode alone decides how `target` and `argument` are read, so the creator of each instance
 * must supply the types expected by that branch; either may be null only where the branch
 * tolerates it.
 */
class DispatchRunnable(val opcode: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            // Delivers a loaded typeface to the font callback.
            0 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            }
            // The video player wrapper is reached through the network client's `client` field, and
            // the new size goes to the wrapper's size listener.
            1 -> {
                val client = target as NetworkClient
                val size = argument as VideoSize
                val wrapper = client.client as VideoPlayerWrapper
                wrapper.sizeListener.onVideoSizeChanged(size)
            }
            2 -> {
                (target as VideoSizeReceiver).onVideoSizeChanged(argument as VideoSize)
            }
            // Forwards the message to the output of the player owned by the listener's
            // `Callback2`.
            3 -> {
                val listener = target as RenlaRixInterstitialListener
                val message = argument as PlayerMessage
                val callback = listener.owner as Callback2
                val tag = PlayerUtil.tag
                PlayerEventDispatcher.dispatch(callback.player.output, message)
            }
            // The size is stored on the player before event 25 is sent, so anything that reads
            // `player.videoSize` while handling the event already sees the new value.
            4 -> {
                val listener = target as RenlaRixInterstitialListener
                val size = argument as VideoSize
                val callback = listener.owner as Callback2
                val tag = PlayerUtil.tag
                val player = callback.player
                player.videoSize = size
                player.listeners.sendEvent(25, TaggedListener(size, 10))
            }
            // Creates a fresh metrics event and sends it with code 1019, together with an update
            // that carries the same event and the given name.
            5 -> {
                val listener = target as RenlaRixInterstitialListener
                val name = argument as String
                val callback = listener.owner as Callback2
                val tag = PlayerUtil.tag
                val metrics = callback.player.metrics
                val event = metrics.createEvent()
                metrics.send(event, 1019, MetricsUpdate(event, name, 1))
            }
            // `resumeUndispatched` is called with the dispatcher as receiver, so the continuation
            // resumes with Unit in the calling thread and is not re-dispatched.
            6 -> {
                @OptIn(ExperimentalCoroutinesApi::class)
                with(target as CancellableContinuation<Unit>) { (argument as IoDispatcher).resumeUndispatched(Unit) }
            }
            // Opcodes 7, 8, 10, 21, 22, 23, 25, 27 and 28 only unpack the two values and pass them
            // to a static helper.
            7 -> {
                FyberInterstitialAdapter.c(target as FyberInterstitialAdapter, argument as Activity)
            }
            8 -> {
                FilePreferences.a(target as FilePreferences, argument as HashMap<*, *>)
            }
            9 -> {
                (target as q_2).a(argument)
            }
            10 -> {
                j_2.a(target as j_2, argument as ProductInfo)
            }
            // The `finally` block calls `stats.finish()` even when the task throws, and the
            // exception still propagates to the caller of `run`.
            11 -> {
                val stats = target as DeviceStats
                val task = argument as Runnable
                try {
                    task.run()
                } finally {
                    stats.finish()
                }
            }
            12 -> {
                val state = target as CoroutineState
                // The mapper's result is written back before the update is built, so `newValue` is
                // the mapped value. The state changes even when the post below is skipped.
                state.value = (argument as StateMapper).apply(state.value)
                val newValue = state.value
                val update = StateUpdate(state, newValue, 1)
                val selector = state.dispatcher as AccountSelector
                // Only post while the handler's thread is still running
                if (selector.handler.looper.thread.isAlive) {
                    selector.post(update)
                }
            }
            // Registers a new receiver for the connectivity-change broadcast action on the
            // supplied context; each run registers another receiver.
            13 -> {
                val manager = target as AdvertisingIdManager
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(d_2(manager, 9), filter)
            }
            14 -> {
                val receiver = target as d_2
                val context = argument as Context
                val manager = receiver.owner as AdvertisingIdManager
                val systemService = context.getSystemService("connectivity") as ConnectivityManager?
                // Network type code derived from the active network; stays 0 when it can't be determined
                var networkType = 0
                run l1@{
                    if (systemService != null) {
                        // A SecurityException skips the rest of the classification and leaves the
                        // code at 0, and execution still reaches the final step, which stores 0.
                        val activeNetworkInfo: NetworkInfo? = try {
                            systemService.getActiveNetworkInfo()
                        } catch (e: SecurityException) {
                            return@l1
                        }
                        // A missing or disconnected active network yields code 1.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            val type = activeNetworkInfo.getType()
                            // Types 0, 4 and 5 skip this block and are classified by subtype
                            // instead. Otherwise type 1 gives 2, type 6 gives 5, type 9 gives 7
                            // and any other type, for example 7, gives 8.
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2
                                    return@l1
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8
                                            return@l1
                                        }
                                        networkType = 7
                                        return@l1
                                    }
                                    networkType = 5
                                    return@l1
                                }
                            }
                            // Subtypes map to codes as follows: 1 and 2 give 3, 13 gives 5 and 18
                            // gives 2. Subtype 20 gives 9 only on SDK 29 or later and otherwise
                            // leaves the code at 0. Any subtype not listed gives 6.
                            when (activeNetworkInfo.getSubtype()) {
                                1, 2 -> networkType = 3
                                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> networkType = 4
                                13 -> networkType = 5
                                18 -> networkType = 2
                                20 -> {
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        networkType = 9
                                    }
                                }
                                else -> networkType = 6
                            }
                        } else {
                            networkType = 1
                        }
                    }
                }
                // On SDK 31 or later, code 5 (from type 6 or subtype 13) triggers a refresh
                // through the primary provider instead of storing the code. Every other result is
                // stored on the manager.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    AdvertisingIdProviderPrimary.refresh(context, manager)
                } else {
                    manager.setNetworkType(networkType)
                }
            }
            // Nothing happens unless the flag is set when this runs. The release itself happens on
            // a new thread through opcode 16, which shares the same flag object.
            15 -> {
                val coordinate = target as Coordinate
                val pending = argument as AtomicBoolean
                val handler = coordinate.target as TaskHandler
                if (pending.get()) {
                    val releaser = DispatchRunnable(16, handler, pending)
                    Thread(releaser, "ExoPlayer:WakeLockManager").start()
                }
            }
            16 -> {
                val handler = target as TaskHandler
                val pending = argument as AtomicBoolean
                // The flag is checked again while holding the handler's lock, because it may have
                // been cleared between starting the thread and acquiring the lock; the wake lock
                // is released only if the flag is still set and a lock is stored.
                synchronized(handler) {
                    if (pending.get()) {
                        val wakeLock = handler.secondary as PowerManager.WakeLock?
                        if (wakeLock != null) {
                            wakeLock.release()
                        }
                    }
                }
            }
            // The holder takes the new texture and surface first, and every listener's player is
            // switched to the new surface. Only then are the previous texture and surface
            // released, so no listed player is left pointing at a released surface.
            17 -> {
                val holder = target as SurfaceHolderWrapper
                val texture = argument as SurfaceTexture
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                val surface = Surface(texture)
                holder.surfaceTexture = texture
                holder.surface = surface
                for (listener in holder.listeners) {
                    val player = listener.player
                    val defaultState = ExoPlayerState.defaultState
                    player.setSurface(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
            // `source.current` is read again for each entry, so a value that changes during the
            // loop reaches later entries. Each entry stores the value before it dispatches it
            // under its own key.
            18 -> {
                val entries = target as List<ListenerEntry>
                val source = argument as EventSource
                for (entry in entries) {
                    val current = source.current
                    entry.value = current
                    entry.dispatch(entry.key, current)
                }
            }
            // The `finally` block clears `syncRunning` whether the version is applied or an
            // exception is logged as a warning, so a later sync can start.
            19 -> {
                val context = target as Context
                val loader = argument as ComponentLoader
                try {
                    val version = remoteCatalogVersion()
                    val sharedClient = StorageDownloader.sharedClient
                    val bucket = storageBucket(context)
                    val downloader = StorageDownloader(bucket)
                    val namePattern = RemoteComponentStore.namePattern
                    // The remote components live under "live_components/remote" in the
                    // application's files directory.
                    val filesDir = context.applicationContext.getFilesDir()
                    val file = File(filesDir, "live_components/remote")
                    val result = RemoteComponentStore(file, downloader, loader).applyVersion(version)
                    val logger = CallbackAdapter.Companion
                    result.toString()
                    val args = arrayOf<Any>()
                    CallbackAdapter.logInfo(*args)
                } catch (e: Exception) {
                    val logger = CallbackAdapter.Companion
                    val args = arrayOf<Any>()
                    CallbackAdapter.logWarn(*args)
                } finally {
                    RemoteComponentStore.syncRunning.set(false)
                }
            }
            // Nothing is resized once the fragment has no view. For example, a width of 1080 gives
            // 1080 * 9 / 16 = 607 after integer division.
            20 -> {
                val fragment = target as YouTubeSetupFragment
                val container = argument as FrameLayout
                if (fragment.getView() != null) {
                    // Keep a 16:9 aspect ratio based on the current width
                    val layoutParams = container.getLayoutParams()
                    layoutParams.height = container.getWidth() * 9 / 16
                    container.setLayoutParams(layoutParams)
                }
            }
            21 -> {
                FyberRewardedAdapter.a(target as FyberRewardedAdapter, argument as Activity)
            }
            22 -> {
                c_2.a(target as c_2, argument as PlatformState)
            }
            23 -> {
                t0_2.a(target as AudioTrack, argument as f_2)
            }
            24 -> {
                (target as v_2).b(argument as String)
            }
            25 -> {
                n_2.a(target as n_2, argument as RequestConfig)
            }
            // The event is forwarded only while the view has a listener, reached through the
            // bridge's target.
            26 -> {
                val view = target as PlaceholderView
                val event = argument as OrientationProperties
                val listener = view.listener
                if (listener != null) {
                    ((listener as AdBridge).target as CreativeEventHandler).handle(event)
                }
            }
            27 -> {
                ReportingController.b(target as ReportingController, argument as ReportingEvent)
            }
            28 -> {
                ReportingController.a(target as ReportingController, argument as ReportingTracker)
            }
            else -> {
                (target as s0_2).c(argument as String)
            }
        }
    }
}

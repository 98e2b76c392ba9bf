/*
 * Loads a BidMachine creative as a mediation adapter. load validates the mediation params, reports
 * a load type to the callback, and may wrap the markup in an MRAID session. It then hands the rest
 * of the loading to a task posted on the main thread. The adapter holds two optional sessions that
 * the other methods act on: show plays adSession once, cancel stops mraidSession once, and destroy
 * tears down whichever session exists.
 */
package bidmachine

import android.os.Handler
import android.os.Looper
import app.mraid.ActionPayload
import ads.omsdk.AdLoadResultCallback
import ads.omsdk.AdSessionWrapper
import ads.omsdk.MediaEventTask
import ads.omsdk.TwitchRepository
import lorveno.CreateUserDocContinuation
import lorveno.Dispatcher
import lorveno.Logger2
import adload.AdLoadType
import callbacks.AdapterCallbackTask
import com.dalnetix.lily.live.services.PendingRunnable
import com.applovin.impl.v9_2
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import mediation.Analytics
import mediation.AdRequestLoadTask
import mediation.AdRequestParams
import mediation.AdResponseLogSupplier
import mediation.ChatMessage
import requests.AdapterRequestParams
import app.util3.MainThread
import app.dispatch2.TaskRunnable

class BidMachineAdapter2 : ChatMessage() {

    /**
     * Set by the first show call so that later or concurrent calls never play the session again.
     */
    val shown = AtomicBoolean(false)

    var adSession: ActionPayload? = null
    var mraidSession: TwitchRepository? = null


    override fun load(
        contextProvider: ContextProvider,
        callback: AdResponseLogSupplier,
        requestParams: AdRequestParams,
        unifiedMediationParams: Analytics,
        networkAdUnit: NetworkAdUnit,
    ) {
        val resolveParamsCallback = callback as AdRequestLoadTask
        // Only the type of the request params is checked here.
        requestParams as AdapterRequestParams

        val config = BidMachineParams(unifiedMediationParams)
        // When validation fails, load returns before reporting a load type or posting any task;
        // isValid is handed the callback.
        if (!config.isValid(resolveParamsCallback)) {
            return
        }
        // Throws IllegalStateException if the markup is still null after validation passed.
        var adm = checkNotNull(config.creativeAdm)

        // Only FullLoad maps to BidMachine; every other load type reports All.
        val loadType = if (config.loadType == AdLoadType.FullLoad) {
            CreateUserDocContinuation.BidMachine
        } else {
            CreateUserDocContinuation.All
        }
        (resolveParamsCallback as AdLoadResultCallback).onLoadType(loadType)

        val context = contextProvider.applicationContext

        // With MRAID on, the task gets the wrapped markup. The session stays in mraidSession so
        // that cancel and destroy can reach it.
        if (config.useMraid) {
            val mraidSession2 = TwitchRepository(true)
            mraidSession = mraidSession2
            adm = mraidSession2.wrapAdm(adm)
        }

        // The adapter passes itself into the task, so the main-thread work can refer back to it.
        MainThread.post(TaskRunnable(config, resolveParamsCallback, this, context, adm, 18))
    }

    override fun cancel() {
        val session: AdSessionWrapper? = mraidSession
        // The compareAndSet means the stop task is posted at most once per session, however often
        // cancel runs.
        if (session != null && session.stopped.compareAndSet(false, true)) {
            Dispatcher.post(MediaEventTask(session, 2))
        }
    }

    override fun setPaused(paused: Boolean) {
        // The pause change is applied on the main thread rather than on the caller's thread.
        MainThread.post(v9_2(this, paused, 16))
    }

    override fun show(configuration: RendererConfiguration) {
        if (shown.compareAndSet(false, true)) {


            if (adSession != null) {
                adSession?.play(null)
            }
        }
    }

    override fun destroy() {
        val session = mraidSession
        if (session != null) {

            val callback = AdapterCallbackTask(this, 9)
            // Uses the calling thread's looper, or the main looper when the caller has none.
            val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            Dispatcher.post(PendingRunnable(session, 19, callback, handler))
            mraidSession = null
            // With an MRAID session, destroy ends here, and adSession is neither released nor
            // cleared in this call.
            return
        }

        // Release failures are logged instead of thrown, so adSession is still set to null below.
        try {
            adSession?.release()
        } catch (th: Throwable) {
            Logger2.log(th)
        }
        adSession = null
    }


}

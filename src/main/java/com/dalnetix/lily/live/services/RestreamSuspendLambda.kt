/*
 * Handles one stream info result for the restream service. A success value is read as an RTMP
 * string and split into URL, port, username and stream key. Restreaming starts only when both the
 * URL and the key are found. A non-success result starts a token refresh on the IO dispatcher, and
 * the user is told there was no data once it returns.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import r50.h_2
import app.live.stream.RefreshTokenCoroutine
import util.LiveUtils

class RestreamSuspendLambda(val service: RestreamService, completion: Continuation<Any?>?) : h_2(2, completion), Function2<Any?, Any?, Any?> {

    var state = 0

    /**
     * Result value passed in through create. Each invoke makes a new instance, so an instance made
     * that way handles exactly one value.
     */
    var data: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val lambda = RestreamSuspendLambda(service, completion as Continuation<Any?>?)
        lambda.data = value
        return lambda
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (create(value, completion as Continuation<Any?>) as RestreamSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The field is read into a local first because it is cleared below before suspending.
        val data = data
        val suspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.getOrThrow()
                if (data is DataResult.Success<*>) {
                    // This cast throws if a success value is not a String.
                    val rtmpJson = data.value as String
                    val rtmps = LiveUtils.isRtmps(rtmpJson)
                    val normalizedUrl = LiveUtils.parseUrl(rtmpJson)
                    // If the URL cannot be parsed, loading is hidden and the user is asked to retry.
                    if (normalizedUrl != null) {
                        // Port and username are passed on as parsed, without any check here.
                        val port = LiveUtils.parsePort(rtmpJson)
                        val username = LiveUtils.parseUsername(rtmpJson)

                        val key = LiveUtils.parseStreamKey(rtmpJson)
                        if (key == null) {
                            service.hideLoading()
                            service.sendMessage("not found stream key , please try again")
                        } else {
                            service.startRestream(normalizedUrl, key, username, port, rtmps)
                        }
                    } else {
                        service.hideLoading()
                        service.sendMessage("not found stream url , please try again")
                    }
                } else {
                    // Any non-success result, including null, hides loading and starts the token
                    // refresh flow.
                    service.hideLoading()
                    val refresh = callbackFlow(RefreshTokenCoroutine(service.restreamRepository))
                    val flow = refresh.flowOn(Dispatchers.IO)
                    this.data = null
                    // Moving to state 1 before the call means the no-data message is sent once
                    // either way. It comes right after the call if that call does not suspend, or
                    // in branch 1 after the resume.
                    state = 1
                    if (l60.l.n(flow, this) == suspended) return suspended
                    service.sendMessage("no data, please try again")
                }
            }

            1 -> {
                result.getOrThrow()
                // Reached only on resume after suspension. A failed result is rethrown before the
                // message is sent.
                service.sendMessage("no data, please try again")
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

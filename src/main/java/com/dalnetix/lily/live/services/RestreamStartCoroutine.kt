/*
 * Coroutine body with two jobs picked by kind. Kind 0 collects the stream info on the IO
 * dispatcher and hands results to RestreamSuspendLambda. Any other kind runs the sign-in flow on
 * IO and hands results to RestreamSignInResultLambda. Both use the same state machine: state 0 is
 * the first entry, state 1 is the resume after suspension, and any other state throws.
 */
package com.dalnetix.lily.live.services

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import r50.h_2
import repository.RestreamSignInLambda

class RestreamStartCoroutine(val service: RestreamService, completion: Continuation<Any?>?, val kind: Int) : h_2(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var state = 0

    /**
     * Builds a fresh coroutine for each start. The scope passed as value is not kept.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return RestreamStartCoroutine(service, completion as Continuation<Any?>?, kind)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as RestreamStartCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        return if (kind == 0) {
            val service = service
            when (state) {
                0 -> {
                    result.getOrThrow()
                    val notificationCollect = service.restreamRepository.fetchStreamInfo().flowOn(Dispatchers.IO)
                    val view = RestreamSuspendLambda(service, null)
                    // state is set to 1 before the call so that, if the call returns
                    // COROUTINE_SUSPENDED, the later resume enters the branch that only checks the
                    // result. If the call returns anything else, the body finishes at once with
                    // Unit.
                    state = 1
                    if (l60.l.o(notificationCollect, view, this) == suspended) return suspended
                }
                // On resume, a failed result is rethrown here, and a success ends the coroutine
                // with Unit.
                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Unit
        } else {
            val service = service
            when (state) {
                0 -> {
                    result.getOrThrow()
                    // The sign-in flow is built from the repository and moved to the IO dispatcher
                    // before it is collected.
                    val loginResult = flow(RestreamSignInLambda(service.restreamRepository, null)).flowOn(Dispatchers.IO)
                    val viewAndFinishSignIn = RestreamSignInResultLambda(service, null)
                    state = 1
                    if (l60.l.o(loginResult, viewAndFinishSignIn, this) == suspended) return suspended
                }
                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Unit
        }
    }
}

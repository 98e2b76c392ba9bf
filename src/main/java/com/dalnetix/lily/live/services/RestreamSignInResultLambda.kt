package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import kotlin.coroutines.Continuation

/**
 * The end of the Restream game live's sign-in check (RestreamStartCoroutine kind 1 collects its flow into this):
 * the loaded profile is the account the live goes out on; without one the user is asked to sign in. Either way
 * the service stops showing that it loads.
 */
class RestreamSignInResultLambda(
    private val service: RestreamService,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(value: Any?, continuation: Any?): Any? {
        service.hideLoading()
        if (value is DataResult.Success<*> && value.value is UserModel) {
            service.currentUser = value.value as UserModel
        } else {
            service.sendMessage(service.getString(R.string.live_sign_in_first))
        }
        return Unit
    }
}

// Stand-in for the maticoo ad SDK's init callback (the SDK can't be had): the ad network's start-up succeeded or
// failed with the Vallania component error it reports.
package com.maticoo.sdk.core

import com.vallania.sdk.flow.model.ComponentError

interface InitCallback {
    fun onSuccess()

    fun onError(error: ComponentError)
}

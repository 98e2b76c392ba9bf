// Stand-ins for the Moloco SDK's MAX and LevelPlay revenue listeners (the SDK, and the mediation SDKs they listen to,
// can't be had): each holds its provider; MAX's revenue listener subscribes under its id, and no event ever comes.
package com.moloco.sdk.internal.ilrd.provider

import com.applovin.communicator.AppLovinCommunicatorSubscriber

internal class MaxImpressionListener(val provider: IlrdRevenueProvider)

internal class LevelPlayRevenueListener(val provider: IlrdRevenueProvider)

internal class MaxRevenueListener(val provider: IlrdRevenueProvider) : AppLovinCommunicatorSubscriber {
    override fun getCommunicatorId(): String = "moloco_ilrd"
}

// Stand-in for the zaldetra ad mediation SDK's ad events (the SDK can't be had): the reward event that
// ads3.DelegatingListener's rewarded roles emit.
package org.zaldetra.sdk.adapter

sealed class AdEvent {
    class OnReward(val ad: Any, val reward: Any?) : AdEvent()
}

// Stand-ins for the Moloco SDK's impression-level revenue states (the SDK can't be had): the state before any revenue
// event, and an impression wrapped for the event flow.
package com.moloco.sdk.internal.ilrd

object IlrdInitialState

class ImpressionWrapper(val impression: Any)

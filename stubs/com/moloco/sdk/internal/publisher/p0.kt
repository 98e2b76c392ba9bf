// Stand-in for the Moloco SDK's full-screen ad's show tracker under its compiled name (the SDK can't be had): its
// listener z (ads.EventCollector kind 2, which no file builds).
package com.moloco.sdk.internal.publisher

class p0(@JvmField val z: y0_2)

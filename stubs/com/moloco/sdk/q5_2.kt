// Stand-in for the Moloco SDK's mediation networks under their compiled name (the SDK can't be had): the two whose
// impression revenue it listens to (ads.ActionTask kind 10).
package com.moloco.sdk

enum class q5_2 { MAX, LEVEL_PLAY }

// Stand-in for the Moloco SDK's ad formats (the SDK can't be had).
package com.moloco.sdk.publisher

enum class AdFormatType { BANNER, INTERSTITIAL, REWARDED, NATIVE }

// Stand-in for the Moloco SDK's banner show listener (the SDK can't be had): a banner's click and hide.
package com.moloco.sdk.publisher

interface BannerAdShowListener : AdShowListener

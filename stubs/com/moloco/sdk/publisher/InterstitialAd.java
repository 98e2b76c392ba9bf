// Stand-in for the Moloco SDK's publisher API (an SDK that can't be had): an interstitial ad; none loads here.
package com.moloco.sdk.publisher;

public interface InterstitialAd {}

// Stand-in for the Moloco SDK's publisher API (an SDK that can't be had): an ad.
package com.moloco.sdk.publisher;

public class MolocoAd {}

// Stand-in for the Moloco SDK's publisher API (an SDK that can't be had): an ad error.
package com.moloco.sdk.publisher;

public class MolocoAdError {}

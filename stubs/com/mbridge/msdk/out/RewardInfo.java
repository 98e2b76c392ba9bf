// Stand-in for the Mintegral (mbridge) ad SDK's RewardInfo (not served on Maven Central): the reward of a closed
// rewarded video; no Mintegral ad runs here.
package com.mbridge.msdk.out;

public class RewardInfo {
}

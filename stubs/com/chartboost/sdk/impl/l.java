// Stand-in for Chartboost's ad unit under its compiled name (the ad SDK can't be had): a type only; no Chartboost ad is shown.
package com.chartboost.sdk.impl;

public class l {
}

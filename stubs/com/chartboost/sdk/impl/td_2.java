// Stand-in for a Chartboost step under its compiled name (the ad SDK can't be had): the lazy step that
// app.mraid.DispatchingFunction's kind 11 runs. No Chartboost ad is loaded here, so it has nothing to do.
package com.chartboost.sdk.impl;

public class td_2 {
  public void b() {
  }
}

// Stand-in for the zaldetra AppLovin adapter's lazily built step under its compiled name (an ad mediation SDK that
// can't be had): what app.mraid.DispatchingFunction's kind 16 builds for its owner. No AppLovin ad is loaded here.
package org.zaldetra.applovin.impl;

public final class g_2 {
  public final i_2 owner;

  public g_2(i_2 owner) {
    this.owner = owner;
  }
}

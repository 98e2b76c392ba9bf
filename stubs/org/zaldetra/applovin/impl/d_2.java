// Stand-in for the zaldetra AppLovin adapter's lazily built step under its compiled name (an ad mediation SDK that
// can't be had): what app.mraid.DispatchingFunction's kind 15 builds for its owner. No AppLovin ad is loaded here.
package org.zaldetra.applovin.impl;

public final class d_2 {
  public final f_2 owner;

  public d_2(f_2 owner) {
    this.owner = owner;
  }
}

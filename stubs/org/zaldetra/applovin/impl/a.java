// Stand-in for the zaldetra AppLovin adapter's lazily built step under its compiled name (an ad mediation SDK that
// can't be had): what app.mraid.DispatchingFunction's kind 14 builds for its owner. No AppLovin ad is loaded here.
package org.zaldetra.applovin.impl;

public final class a {
  public final c_2 owner;

  public a(c_2 owner) {
    this.owner = owner;
  }
}

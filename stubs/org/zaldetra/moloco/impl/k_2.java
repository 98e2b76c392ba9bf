// Stand-in for the zaldetra Moloco adapter's lazily built step under its compiled name (an ad mediation SDK that
// can't be had): what app.mraid.DispatchingFunction's kind 19 builds for its owner. No Moloco ad is loaded here.
package org.zaldetra.moloco.impl;

public final class k_2 {
  public final l owner;

  public k_2(l owner) {
    this.owner = owner;
  }
}

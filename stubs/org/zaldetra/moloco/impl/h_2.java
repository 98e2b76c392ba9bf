// Stand-in for the zaldetra Moloco adapter's lazily built step under its compiled name (an ad mediation SDK that
// can't be had): what app.mraid.DispatchingFunction's kind 18 builds for its owner. No Moloco ad is loaded here.
package org.zaldetra.moloco.impl;

public final class h_2 {
  public final i_2 owner;

  public h_2(i_2 owner) {
    this.owner = owner;
  }
}

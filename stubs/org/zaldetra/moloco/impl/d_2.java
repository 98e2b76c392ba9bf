// Stand-in for the zaldetra Moloco adapter's lazily built step under its compiled name (an ad mediation SDK that
// can't be had): what app.mraid.DispatchingFunction's kind 17 builds for its owner. No Moloco ad is loaded here.
package org.zaldetra.moloco.impl;

public final class d_2 {
  public final e_2 owner;

  public d_2(e_2 owner) {
    this.owner = owner;
  }
}

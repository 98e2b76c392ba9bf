// Stand-in for an obfuscated class of the Mintegral (mbridge) ad SDK (not served on Maven Central; an ad
// service that can't be had): a report entry of one ad unit, made through its builder b_2.
package com.mbridge.msdk.foundation.same.report;

public class l {
  public final String unitId;

  l(String unitId) {
    this.unitId = unitId;
  }

  public static class b_2 {
    private final String unitId;

    public b_2(String unitId) {
      this.unitId = unitId;
    }

    public l a() {
      return new l(unitId);
    }
  }
}

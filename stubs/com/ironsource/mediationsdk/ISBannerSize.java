// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// a banner size by name (BANNER, LARGE, RECTANGLE, SMART, CUSTOM) with its height in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize {
  private final String description;
  private final int height;

  public ISBannerSize(String description, int height) {
    this.description = description;
    this.height = height;
  }

  public String getDescription() {
    return description;
  }

  public int getHeight() {
    return height;
  }
}

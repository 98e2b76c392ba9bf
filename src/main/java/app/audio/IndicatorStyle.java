/*
 * Holds a stroke thickness and an int colour, both fixed once constructed.
 */
package app.audio;

public final class IndicatorStyle {
  public final float thickness;
  public final int color;

  public IndicatorStyle(float thickness, int color) {
    this.thickness = thickness;
    this.color = color;
  }
}

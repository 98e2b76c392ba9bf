/*
 * Holds shared color constants, parsed into Android color ints when the class loads.
 */
package app.scene;

public abstract class Colors {

  /** Accent color (#E23B3B). */
  public static final int ACCENT_RED = android.graphics.Color.parseColor("#E23B3B");
}

/*
 * Fills a table, once at class load, indexed by ScreenType position with switch case numbers 1 to
 * 4.
 */
package app.scene;

public abstract class PaywallSwitchMap {

  public static final int[] $EnumSwitchMapping$0;

  static {
    // Sized to the number of ScreenType constants. Slots that are never written stay 0, and the
    // fixed indexes 0 to 3 need at least four constants.
    int[] mapping = new int[ScreenType.values().length];
    // Each write sits in its own try, so a NoSuchFieldError skips only that entry.
    try {
      ScreenType type = ScreenType.PAYWALL;
      mapping[2] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ScreenType type = ScreenType.PAYWALL;
      mapping[3] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ScreenType type = ScreenType.PAYWALL;
      mapping[0] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ScreenType type = ScreenType.PAYWALL;
      mapping[1] = 4;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}

/*
 * Maps PhaseKind ordinals 0, 1 and 2 to switch labels 1, 2 and 3.
 */
package app.melvibex;

import ui.action.PhaseKind;

public abstract class EnumSwitchMap {
  /**
   * Sized from values().length so every constant has a slot. Entries that are not set stay 0.
   */
  public static final int[] $SwitchMap$ui$action$PhaseKind = new int[PhaseKind.values().length];
  static {
    try {
      $SwitchMap$ui$action$PhaseKind[0] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$ui$action$PhaseKind[1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$ui$action$PhaseKind[2] = 3;
    } catch (NoSuchFieldError ignored) {
    }
  }
}

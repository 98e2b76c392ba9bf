/*
 * A main-thread task that maps ranges of kind to one call on target. Kinds 0 to 3 execute an
 * Executable, 4 repeats a RepeatTarget, and 5 to 8 dismiss a DismissTarget. Kind 9 unlocks an
 * AdElement and restores its stored visibility, and 10 to 13 refresh an AdElement. Kinds 14 to 17
 * cancel all callbacks, and any other kind reschedules all, on an IconEvent that is also an
 * AdEventBase.
 */
package app.melvibex;

import app.util3.SafeRunnable;
import app.icons.Executable;
import app.icons.RepeatTarget;
import app.icons.DismissTarget;
import app.icons.IconEvent;
import app.icons.AdEventBase;
import app.elements.AdElement;

public final class TaskRunnable implements SafeRunnable {
  public final int kind;
  public final Object target;

  public TaskRunnable(Object object, int kind) {
    this.kind = kind;
    this.target = object;
  }

  @Override
  public final void onRun() {
    Object target2 = this.target;
    // Each case casts target itself, so target must have the type that its kind expects or onRun
    // throws ClassCastException.
    switch (this.kind) {
      case 0:
      case 1:
      case 2:
      case 3:
        ((Executable) target2).execute();
        return;
      case 4:
        ((RepeatTarget) target2).repeat();
        return;
      case 5:
      case 6:
      case 7:
      case 8:
        ((DismissTarget) target2).dismiss();
        return;
      case 9:
        AdElement adElement = (AdElement) target2;
        // locked is cleared first, then storedVisible is put back.
        adElement.locked = false;
        adElement.setVisible(adElement.storedVisible);
        return;
      case 10:
      case 11:
      case 12:
      case 13:
        ((AdElement) target2).refresh();
        return;
      case 14:
      case 15:
      case 16:
      case 17:
        ((AdEventBase) ((IconEvent) target2)).cancelAllCallbacks();
        return;
      default:
        ((AdEventBase) ((IconEvent) target2)).rescheduleAll();
        return;
    }
  }
}

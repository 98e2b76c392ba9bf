/*
 * A main-thread task whose kind picks one call on target with argument. Kind 0 passes a
 * UrlOpenResult's callbacks to an AdEventBase, kind 1 gives an AdElement a ClickAreaFactory, and
 * any other kind sends a String to a MessageTarget.
 */
package app.melvibex;

import app.util3.SafeRunnable;
import app.icons.AdEventBase;
import app.icons.MessageTarget;
import app.util3.UrlOpenResult;
import app.elements.AdElement;
import clickpoint.ClickAreaFactory;

public final class DispatchRunnable implements SafeRunnable {
  public final int kind;
  public final Object target;
  public final Object argument;

  public DispatchRunnable(int kind,
  Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void onRun() {
    // The casts sit inside each case, so target and argument must match the kind given to the
    // constructor, or onRun throws ClassCastException.
    Object target2 = this.target;
    switch (this.kind) {
      case 0:
        ((AdEventBase) target2).notifyClickResolved(
            ((UrlOpenResult) this.argument).callbacks);
        return;
      case 1:
        ((AdElement) target2)
                .setClickArea((ClickAreaFactory) this.argument);
        return;
      default:
        ((MessageTarget) target2).onMessage(
            (String) this.argument);
    }
  }
}

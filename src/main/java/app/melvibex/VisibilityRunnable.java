/*
 * A task that calls MelviBexController.applyVisibility for an AdElement. It passes a show flag
 * (false for kind 0, true otherwise) and a flag that is true when a duration was given. It also
 * passes a ProgressVisibilityRunnable that hides or shows the same element with the matching kind.
 */
package app.melvibex;

import app.util3.SafeRunnable;
import app.elements.AdElement;

public final class VisibilityRunnable implements SafeRunnable {
  public final int kind;
  public final MelviBexController controller;
  public final Integer duration;
  public final Object target;

  public VisibilityRunnable(Object object, MelviBexController melviBexController,
      Integer duration, int type) {
    this.kind = type;
    this.target = object;
    this.controller = melviBexController;
    this.duration = duration;
  }

  @Override
  public final void onRun() {
    // True exactly when a duration was supplied; the number itself is not read.
    boolean visible = this.duration != null;
    Object object = this.target;
    MelviBexController melviBexController = this.controller;
    switch (this.kind) {
      case 0:
        // The ProgressVisibilityRunnable kind matches the show flag: 0 hides and 1 shows.
        MelviBexController.applyVisibility(melviBexController, (AdElement)object, false,
        visible, new ProgressVisibilityRunnable((AdElement)object, 0));
        break;
      default:
        MelviBexController.applyVisibility(melviBexController, (AdElement)object, true,
          visible, new ProgressVisibilityRunnable((AdElement) object, 1));
        break;
    }
  }
}

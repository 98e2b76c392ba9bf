/*
 * A task that calls mute with value on a MuteTarget when kind is 0, and unmute for any other kind.
 */
package app.melvibex;

import app.util3.SafeRunnable;
import app.icons.MuteTarget;

public final class MuteRunnable implements SafeRunnable {
  public final int kind;
  public final Object target;
  public final Integer value;

  public MuteRunnable(Object target, Integer value,
  int kind) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void onRun() {
    // MuteCoroutine passes 0 for mute and 1 for unmute. target must be a MuteTarget or the cast
    // throws.
    switch (this.kind) {
      case 0:
        ((MuteTarget) this.target).mute(this.value);
        return;
      default:
        ((MuteTarget) this.target).unmute(this.value);
    }
  }
}

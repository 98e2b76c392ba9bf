/*
 * Zero-argument Kotlin function that holds an owner, a ThemeKit and a ChatEvent. When invoked, it
 * hands the kit and event to the owner's applyKit and returns Unit, so it can be passed wherever a
 * Function0 callback is expected.
 */
package app.scene;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {
  public final int kind;
  public final BroadcastController owner;
  public final ThemeKit firstArg;
  public final ChatEvent secondArg;

  public ActionCallback(BroadcastController owner, ThemeKit firstArg, ChatEvent secondArg, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final Object invoke() {
    // Kind 0 and every other kind make the same applyKit call with the stored arguments, so the
    // result does not depend on kind.
    switch (kind) {
      case 0:
        {
          ThemeKit kit = firstArg;
          ChatEvent event = secondArg;

          owner.applyKit(kit, event);
          break;
        }
      default:
        {
          ThemeKit kit = firstArg;
          ChatEvent event = secondArg;

          owner.applyKit(kit, event);
          break;
        }
    }

    return Unit.INSTANCE;
  }
}

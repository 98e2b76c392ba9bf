/*
 * Wraps a deferred index selection as a no-argument function that returns Unit. The action code
 * fixes how target is cast: 0 as ShareProgress, whose selectedIndex is set before refresh, 1 as
 * RepositoryHolder, and anything else as TextOverlayPanel.
 */
package app.live.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.live.ui2.TextOverlayPanel;
import app.schedule.RepositoryHolder;

public final class DeferredCallTask implements Function0 {
public final int action;
public final int value;
public final Object target;
public DeferredCallTask(Object target, int value, int action) {
this.action = action;
this.target = target;
this.value = value;
}
@Override
public final Object invoke() {
switch (this.action) {
case 0:
ShareProgress progress = (ShareProgress) this.target;
progress.selectedIndex = this.value;
progress.refresh();
return Unit.INSTANCE;
case 1:
RepositoryHolder holder = (RepositoryHolder) this.target;
holder.select(this.value);
return Unit.INSTANCE;
default:
TextOverlayPanel panel = (TextOverlayPanel) this.target;
panel.select(this.value);
return Unit.INSTANCE;
}
}
}

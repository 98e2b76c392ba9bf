/*
 * Implements o92 by forwarding the int passed to a() unchanged to b() on the stored dc0.
 */
package app.adapters2;

import yads.dc0;
import yads.o92;

public final class LevelNotifier implements o92 {

    public final dc0 level;

    public LevelNotifier(dc0 levelController) {
        this.level = levelController;
    }

    public final void a(int level) {
        this.level.b(level);
    }
}

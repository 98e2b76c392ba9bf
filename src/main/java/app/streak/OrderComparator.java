/*
 * Orders LiveEntry objects by their endedAt values through Ints2.compare; both kind values give
 * the same ordering, and an argument that is not a LiveEntry fails the cast.
 */
package app.streak;

import java.util.Comparator;

import livestream.history.LiveEntry;
import comparisons.Ints2;

public final class OrderComparator implements Comparator {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return Ints2.compare(((LiveEntry) left).endedAt, ((LiveEntry) right).endedAt);
            default:
                return Ints2.compare(((LiveEntry) left).endedAt, ((LiveEntry) right).endedAt);
        }
    }
}

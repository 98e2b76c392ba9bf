/*
 * Immutable pair of first and last int positions with value equality. hashCode is 31*first + last,
 * so (2, 5) gives 62 + 5 = 67.
 */
package app.preferences.ui;

import textformat.HashUtil;

public final class CardSpan {


    public final int first;

    public final int last;

    public CardSpan(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CardSpan)) return false;
        CardSpan cardSpan = (CardSpan) o;
        return first == cardSpan.first && last == cardSpan.last;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(first) * 31 + Integer.hashCode(last);
    }

    @Override
    public String toString() {
        return HashUtil.formatTwoInts(first, last, "CardSpan(first=", ", last=", ")");
    }
}

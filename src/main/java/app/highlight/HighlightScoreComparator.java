/*
 * Orders Pairs by the score of the Highlight in their second slot, with arguments passed to
 * Ints2.compare swapped to reverse its order.
 */
package app.highlight;

import java.util.Comparator;

import kotlin.Pair;

import comparisons.Ints2;

public final class HighlightScoreComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Ints2.compare(((Highlight) ((Pair) obj2).getSecond()).score, ((Highlight) ((Pair) obj).getSecond()).score);
    }
}

/*
 * Orders integer indices by the score each one selects in $scores, with arguments swapped to
 * reverse Ints2.compare's order.
 */
package app.highlight;

import java.util.Comparator;

import comparisons.Ints2;

public final class IndexScoreComparator implements Comparator {
    public final int kind;
    public final float[] $scores;

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
            default:
                return Ints2.compare(this.$scores[((Number) obj2).intValue()], this.$scores[((Number) obj).intValue()]);
        }
    }

    public IndexScoreComparator(float[] fArr, int i) {
        this.kind = i;
        // The array reference is kept as given, so later edits by the caller change the ordering;
        // every kind takes the same branch in compare.
        this.$scores = fArr;
    }
}

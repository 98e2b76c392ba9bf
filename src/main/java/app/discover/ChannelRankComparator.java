package app.discover;

import java.util.Comparator;

/**
 * Orders ranked items by descending score.
 */
public final class ChannelRankComparator implements Comparator {
    /**
     * b is compared to a, reversing the order so higher scores sort first.
     */
    @Override
    public final int compare(Object a, Object b) {
        return Long.compare(((RankedItem) b).getScore(), ((RankedItem) a).getScore());
    }
}

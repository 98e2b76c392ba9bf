// Stand-in for a media library's codec table (a library internal under a short package that can't be had): the codec
// map the codec filter reads, empty.
package consent;

import com.google.common.collect.ArrayListMultimap;

public final class PromotionRow {
    public static final ArrayListMultimap codecMap = ArrayListMultimap.create();
}

/*
 * Exposes four platform keys as one static list built at class load. Because it comes from
 * Arrays.asList, set works but add and remove throw.
 */
package app.discover;

import java.util.Arrays;
import java.util.List;


/**
 * Keys of the supported streaming platforms.
 */
public abstract class CategoryLists {
    public static final List<String> rankCategories;

    static {
        List<String> list = Arrays.asList("youtube", "twitch", "facebook", "kick");
        rankCategories = list;
    }
}

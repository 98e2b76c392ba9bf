/*
 * Six report reason keys in a raw static list built once at class load. The list comes from
 * Arrays.asList, so its size is fixed.
 */
package app.discover;

import java.util.Arrays;
import java.util.List;


/**
 * Keys of the report reasons.
 */

public abstract class ReportCategories {
    public static final List categories;

    static {
        List<String> list = Arrays.asList("sexual", "child_safety", "violence", "spam", "hate", "other");
        categories = list;
    }
}

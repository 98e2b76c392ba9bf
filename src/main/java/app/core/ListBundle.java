/*
 * Bundles five raw lists. The fields are final, but the lists are the caller's own objects, so any
 * later change to them shows here.
 */
package app.core;

import java.util.List;

/**
 * Holds five lists.
 */

public final class ListBundle {
    public final List first, second, third, fourth, fifth;

    public ListBundle(List first, List second, List third, List fourth, List fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}

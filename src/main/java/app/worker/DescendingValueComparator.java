/*
 * Compares LiveEntry start times with the arguments swapped, reversing Ints2.compare's order; any
 * other object type throws ClassCastException.
 */
package app.worker;

import java.util.Comparator;

import livestream.history.LiveEntry;
import comparisons.Ints2;

public final class DescendingValueComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return Ints2.compare(((LiveEntry)second).getStartedAtMs(), ((LiveEntry)first).getStartedAtMs());
   }
}

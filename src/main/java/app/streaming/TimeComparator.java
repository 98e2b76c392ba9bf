/*
 * Orders chat entries by their getTime values, delegating to Ints2.compare. Any other element type
 * fails the cast.
 */
package app.streaming;

import com.dalnetix.lily.live.model.LiveChatModel;

import java.util.Comparator;

import comparisons.Ints2;

public final class TimeComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return Ints2.compare(((LiveChatModel) left).getTime(), ((LiveChatModel) right).getTime());
    }
}

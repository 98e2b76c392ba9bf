/*
 * Adapts a List so that one item, at skipIndex, is hidden from the spinner. Positions at or after
 * skipIndex are shifted one ahead, unless showAll is set or the list holds a single item.
 */
package app.spinner;

import android.content.Context;

import java.util.List;

public final class HiddenFirstAdapter<T> extends BaseSpinnerAdapter<T> {

    public final List<T> items;

    public HiddenFirstAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public final T getRawItem(int position) {
        return items.get(position);
    }

    @Override
    public final List<T> getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        final int size = items.size();
        // the item at skipIndex is left out unless all items are shown
        return !(size == 1 || showAll) ? size - 1 : size;
    }

    @Override
    public final T getItem(int position) {
        if (showAll) return items.get(position);
        // For example, with items [A, B, C] and skipIndex 1, the count is 2; position 0 gives A
        // and position 1 maps to index 2, which gives C.
        if (position >= skipIndex && items.size() != 1) {
            return items.get(position + 1);
        }
        return items.get(position);
    }
}

/*
 * Wraps an existing ListAdapter and applies the same hide-one-item position mapping as the
 * list-backed adapter. The wrapped adapter is queried on every call, so its current count is
 * always used. Items are cast to T without checking, so a wrong element type shows up as a
 * ClassCastException where the item is used.
 */
package app.spinner;

import android.content.Context;
import android.widget.Adapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ListAdapterWrapper<T> extends BaseSpinnerAdapter<T> {

    public final ListAdapter adapter;

    public ListAdapterWrapper(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T getRawItem(int position) {
        return (T) adapter.getItem(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<T> getItems() {
        // Builds a new snapshot list on each call, so later changes in the wrapped adapter are not
        // reflected in a list returned earlier.
        List<T> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); ++i) {
            list.add((T) adapter.getItem(i));
        }
        return list;
    }

    @Override
    public final int getCount() {
        final int count = adapter.getCount();
        // the item at skipIndex is left out unless all items are shown
        return !(count == 1 || showAll) ? count - 1 : count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T getItem(int position) {
        if (showAll) return (T) adapter.getItem(position);
        // For example, with four wrapped items and skipIndex 0, the count is 3 and positions 0 to
        // 2 map to items 1 to 3.
        if (position >= skipIndex && adapter.getCount() != 1) {
            return (T) adapter.getItem(position + 1);
        }
        return (T) adapter.getItem(position);
    }
}

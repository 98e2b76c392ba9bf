/*
 * Holds an already located ConstraintLayout root, a RecyclerView and a divider view, returning the
 * root from getRoot.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.RootProvider;

public final class ListWithDividerBinding implements RootProvider {
    public final ConstraintLayout root;

    public final RecyclerView list;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * The divider is typed as a plain View, so any view class can be passed for it.
     */
    public ListWithDividerBinding(ConstraintLayout root, RecyclerView list, View divider) {
        this.root = root;
        this.list = list;
        this.divider = divider;
    }

    public final View divider;
}

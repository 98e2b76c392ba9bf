/*
 * Pairs a LinearLayout root with a RecyclerView, both fixed at construction; getRoot returns the
 * root so that ViewBinding callers can attach it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public RecyclerBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}

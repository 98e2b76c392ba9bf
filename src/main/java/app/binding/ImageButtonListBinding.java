/*
 * Groups a ConstraintLayout root with two ImageButtons and a RecyclerView that the caller has
 * already located, and exposes the root through RootProvider's getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.RootProvider;

public final class ImageButtonListBinding implements RootProvider {
    public final ConstraintLayout root;

    /**
     * Stores the four references as passed; no lookup or null check happens here.
     */
    public ImageButtonListBinding(ConstraintLayout root, ImageButton backButton, ImageButton moreButton, RecyclerView recyclerView) {
        this.root = root;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.recyclerView = recyclerView;
    }

    public final ImageButton backButton;
    public final RecyclerView recyclerView;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public final ImageButton moreButton;
}

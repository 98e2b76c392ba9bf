package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.RootProvider;

/**
 * Holds two buttons and a RecyclerView under a ConstraintLayout root. The fields are set once in
 * the constructor.
 */
public final class ButtonsListBinding implements RootProvider {
    public final ConstraintLayout root;

    public final AppCompatButton secondButton;

    public ButtonsListBinding(ConstraintLayout root, AppCompatButton firstButton, AppCompatButton secondButton, RecyclerView recyclerView) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recyclerView = recyclerView;
    }

    public final AppCompatButton firstButton;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public final RecyclerView recyclerView;
}

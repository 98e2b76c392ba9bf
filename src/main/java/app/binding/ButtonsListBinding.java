/*
 * Groups a ConstraintLayout root with a cancel button, a confirm button and a RecyclerView that
 * the caller has already located, and exposes the root through RootProvider's getRoot.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.RootProvider;

public final class ButtonsListBinding implements RootProvider {
    public final ConstraintLayout root;

    public final AppCompatButton btnOk;

    /**
     * Stores each reference exactly as given; nothing is looked up or checked for null here.
     */
    public ButtonsListBinding(ConstraintLayout root, AppCompatButton btnCancel, AppCompatButton btnOk, RecyclerView rcvAccount) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.rcvAccount = rcvAccount;
    }

    public final AppCompatButton btnCancel;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public final RecyclerView rcvAccount;
}

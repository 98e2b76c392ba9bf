package com.dalnetix.lily.live.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;

/** The draw-over-apps permission dialog's views (layout dialog_ask_draw_overlay). */
public final class DialogAskDrawOverlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton btnNegative;
    @NonNull
    public final AppCompatButton btnOke;

    public DialogAskDrawOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNegative, @NonNull AppCompatButton btnOke) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnOke = btnOke;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAskDrawOverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_ask_draw_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        AppCompatButton btnNegative = ViewFinder.find(R.id.btnNegative, root);
        if (btnNegative == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btnNegative));
        }
        AppCompatButton btnOke = ViewFinder.find(R.id.btnOke, root);
        if (btnOke == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btnOke));
        }
        return new DialogAskDrawOverlayBinding((ConstraintLayout) root, btnNegative, btnOke);
    }
}

package com.dalnetix.lily.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;

/** The game layout editor's views (layout activity_game_layout_editor). */
public final class ActivityGameLayoutEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout editContainer;
    @NonNull
    public final FrameLayout panelContainer;
    @NonNull
    public final TextView saveButton;

    public ActivityGameLayoutEditorBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
            @NonNull LinearLayout contentLayout, @NonNull FrameLayout editContainer,
            @NonNull FrameLayout panelContainer, @NonNull TextView saveButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.editContainer = editContainer;
        this.panelContainer = panelContainer;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGameLayoutEditorBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_game_layout_editor, null, false);
        int[] ids = {R.id.cancelButton, R.id.contentLayout, R.id.editContainer, R.id.panelContainer, R.id.saveButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.find(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new ActivityGameLayoutEditorBinding((LinearLayout) root, (TextView) views[0], (LinearLayout) views[1],
                (FrameLayout) views[2], (FrameLayout) views[3], (TextView) views[4]);
    }
}

package com.dalnetix.lily.live.services;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public final int action;

    public final YoutubeTagEditor editor;

    public ToggleClickListener(int action, YoutubeTagEditor youtubeTagEditor) {
        this.action = action;
        this.editor = youtubeTagEditor;
    }

    @Override
    public final void onClick(View view) {
        // 0 expands tags, 1 collapses categories, 2 expands categories, anything else collapses
        // tags.
        switch (this.action) {
            case 0:
                this.editor.setExpanded(true);
                this.editor.renderTagChips();
                return;
            case 1:
                this.editor.setCategoriesExpanded(false);
                this.editor.renderCategories();
                return;
            case 2:
                this.editor.setCategoriesExpanded(true);
                this.editor.renderCategories();
                return;
            default:
                this.editor.setExpanded(false);
                this.editor.renderTagChips();
                return;
        }
    }
}

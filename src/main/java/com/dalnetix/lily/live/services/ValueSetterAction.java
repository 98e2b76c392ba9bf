package com.dalnetix.lily.live.services;

import app.live.stream.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueSetterAction implements Function0 {

    public final int action;

    public final YoutubeTagEditor editor;

    public final Category category;

    public ValueSetterAction(YoutubeTagEditor youtubeTagEditor, Category category, int action) {
        this.action = action;
        this.editor = youtubeTagEditor;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        // Both branches set the same category and redraw.
        switch (this.action) {
            case 0:
                this.editor.setCategoryId(this.category.getId());
                this.editor.renderCategories();
                return Unit.INSTANCE;
            default:
                this.editor.setCategoryId(this.category.getId());
                this.editor.renderCategories();
                return Unit.INSTANCE;
        }
    }
}

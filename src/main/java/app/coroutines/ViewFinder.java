package app.coroutines;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View lookups of the hand-written view bindings: each finds the view with the given id among the
 * children of the root (the root itself is not matched), or returns null.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View rootView) {
        return (T) ViewBindings.findChildViewById(rootView, id);
    }

    @Nullable
    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T findViewById(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T findChild(int id, View rootView) {
        return findChildViewById(id, rootView);
    }
}

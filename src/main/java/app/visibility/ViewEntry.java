/*
 * Pairs a view with its minimum visible-area fraction; equals also matches a bare View, which
 * indexOf relies on.
 */
package app.visibility;

import android.view.View;

public final class ViewEntry {

    public View view;
    public double threshold;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof View) {
            return obj.equals(view);
        }
        return super.equals(obj);
    }
}

/*
 * Holds an already located LinearLayout root and three TextViews, returning the root from getRoot;
 * the constructor stores them unchecked.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.RootProvider;

public final class StatsRowBinding implements RootProvider {
    public final LinearLayout root;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * The three TextViews are stored in argument order, first to third.
     */
    public StatsRowBinding(LinearLayout root, TextView firstText, TextView secondText, TextView thirdText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
}

package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import view.RootProvider;

/**
 * Holds a scrolling grid screen; the root is the NestedScrollView, with the grid, footer and empty
 * label inside it.
 */
public final class GridScreenBinding implements RootProvider {
   @NonNull
   public final NestedScrollView rootScroll;

   public final GridLayout gridLayout;

    public final LinearLayout footerContainer;

    public final TextView emptyLabel;

    public GridScreenBinding(@NonNull NestedScrollView rootScroll, @NonNull GridLayout gridLayout, @NonNull LinearLayout footerContainer, @NonNull TextView emptyLabel) {
        this.rootScroll = rootScroll; this.gridLayout = gridLayout; this.footerContainer = footerContainer; this.emptyLabel = emptyLabel;
    }

    @Override
    @NonNull
    public View getRoot() { return rootScroll; }
}

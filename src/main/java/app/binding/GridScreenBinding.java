/*
 * Inflates the RTMP destinations sheet and exposes its grid, its saved-list container and that
 * container's label. inflate looks each view up by id and wraps them in a binding whose root, the
 * NestedScrollView, is what getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dalnetix.lily.live.R;

import view.RootProvider;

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

    /** The RTMP destinations sheet's layout (rtmp.preset.PresetSheetFragment). */
    @NonNull
    public static GridScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the parent supply layout params
        // without adding the view; the view is added by hand only when asked, so it is attached at
        // most once.
        View root = inflater.inflate(R.layout.sheet_rtmp_destinations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById results pass straight through, so an absent id leaves a null field here
        // rather than throwing. The cast needs the layout's root to be a NestedScrollView.
        return new GridScreenBinding((NestedScrollView) root, root.findViewById(R.id.rtmpSheetGrid),
                root.findViewById(R.id.rtmpSheetSaved), root.findViewById(R.id.rtmpSheetSavedLabel));
    }
}

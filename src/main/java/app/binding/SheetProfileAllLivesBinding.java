package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the layout SheetProfileAllLivesInflater builds (SheetProfileAllLivesBinding), under the names its callers read.
 */
public final class SheetProfileAllLivesBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout container;

    public SheetProfileAllLivesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.container = container;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the layout HideFabDescriptionInflater builds (DialogHideFabDescriptionBinding), under the names its callers read.
 */
public final class DialogHideFabDescriptionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView view0;

    public DialogHideFabDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView view0) {
        this.rootView = rootView;
        this.view0 = view0;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

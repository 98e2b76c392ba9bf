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
    public final AppCompatTextView btnOk;

    public DialogHideFabDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnOk) {
        this.rootView = rootView;
        this.btnOk = btnOk;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

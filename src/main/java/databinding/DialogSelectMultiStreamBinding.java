package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The multistream picker's views (layout dialog_select_multi_stream, built by app.live.dialog2.SelectMultiStreamBindingInflater). */
public final class DialogSelectMultiStreamBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton btnCancel;
    @NonNull
    public final AppCompatButton btnOk;
    @NonNull
    public final RecyclerView rcvAccount;

    public DialogSelectMultiStreamBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk, @NonNull RecyclerView rcvAccount) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.rcvAccount = rcvAccount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

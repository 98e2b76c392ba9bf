package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalnetix.lily.live.R;

/**
 * The views of floating_action_circle_menu: the live service's floating menu (its close button and four action buttons),
 * as services.FloatingMenuAction binds them. The root is also held as {@link #menuLayout}, as the binder hands it twice.
 */
public final class FloatingActionCircleMenuBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final AppCompatImageView button2;

    @NonNull
    public final AppCompatImageView button3;

    @NonNull
    public final AppCompatImageView button4;

    @NonNull
    public final AppCompatImageView button5;

    @NonNull
    public final ConstraintLayout menuLayout;

    public FloatingActionCircleMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose,
            @NonNull AppCompatImageView button2, @NonNull AppCompatImageView button3, @NonNull AppCompatImageView button4,
            @NonNull AppCompatImageView button5, @NonNull ConstraintLayout menuLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.menuLayout = menuLayout;
    }

    @NonNull
    public static FloatingActionCircleMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.floating_action_circle_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ConstraintLayout layout = (ConstraintLayout) root;
        return new FloatingActionCircleMenuBinding(layout, root.requireViewById(R.id.btnClose), root.requireViewById(R.id.button2),
                root.requireViewById(R.id.button3), root.requireViewById(R.id.button4), root.requireViewById(R.id.button5), layout);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

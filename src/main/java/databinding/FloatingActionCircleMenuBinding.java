package databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The circular floating menu's views (layout floating_action_circle_menu, inflated by the services'
 * FloatingMenuAction kind 5 for FloatingMenuController): the close button, the four buttons on the
 * circle around it, and the root, which is also the circular menu itself.
 */
public final class FloatingActionCircleMenuBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView btnClose;
    public final AppCompatImageView button2;
    public final AppCompatImageView button3;
    public final AppCompatImageView button4;
    public final AppCompatImageView button5;
    public final ConstraintLayout circularMenu;

    public FloatingActionCircleMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose,
            @NonNull AppCompatImageView button2, @NonNull AppCompatImageView button3,
            @NonNull AppCompatImageView button4, @NonNull AppCompatImageView button5,
            @NonNull ConstraintLayout circularMenu) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.circularMenu = circularMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.RootProvider;

/**
 * Holds a screen whose content includes a nested NativeCustomAdBinding; that included binding is
 * stored as given and not rebuilt.
 */
public final class ContainerBinding implements RootProvider {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final NativeCustomAdBinding includedBinding;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView titleLabel;

    public ContainerBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleLabel, @NonNull LinearLayout contentContainer, @NonNull NativeCustomAdBinding includedBinding) {
        this.rootLayout = rootLayout; this.titleLabel = titleLabel; this.contentContainer = contentContainer; this.includedBinding = includedBinding;
    }

    @Override
    @NonNull public View getRoot() { return rootLayout; }
}

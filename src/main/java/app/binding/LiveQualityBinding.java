package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import view.RootProvider;
import com.dalnetix.lily.live.ui.settings.SafeZoneRailView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

/**
 * The views of the layout LiveQualityBindingInflater builds (LiveQualityBinding), under the names its callers read.
 */
public final class LiveQualityBinding implements RootProvider {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout abrRow;

    @NonNull
    public final MaterialSwitch abrSwitch;

    @NonNull
    public final TextView abrWarning;

    @NonNull
    public final ImageButton back;

    @NonNull
    public final TextView contextHint;

    @NonNull
    public final LinearLayout customBody;

    @NonNull
    public final LinearLayout customCard;

    @NonNull
    public final TextView kbps;

    @NonNull
    public final TextView legendMax;

    @NonNull
    public final TextView legendMin;

    @NonNull
    public final TextView note;

    @NonNull
    public final PillItemBinding pillItemBinding;

    @NonNull
    public final PillItemBinding pillItemBinding2;

    @NonNull
    public final PillItemBinding pillItemBinding3;

    @NonNull
    public final PillItemBinding pillItemBinding4;

    @NonNull
    public final SafeZoneRailView rail;

    @NonNull
    public final TextView reset;

    @NonNull
    public final TextView safeRange;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final Slider slider;

    public LiveQualityBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout abrRow, @NonNull MaterialSwitch abrSwitch, @NonNull TextView abrWarning, @NonNull ImageButton back, @NonNull TextView contextHint, @NonNull LinearLayout customBody, @NonNull LinearLayout customCard, @NonNull TextView kbps, @NonNull TextView legendMax, @NonNull TextView legendMin, @NonNull TextView note, @NonNull PillItemBinding pillItemBinding, @NonNull PillItemBinding pillItemBinding2, @NonNull PillItemBinding pillItemBinding3, @NonNull PillItemBinding pillItemBinding4, @NonNull SafeZoneRailView rail, @NonNull TextView reset, @NonNull TextView safeRange, @NonNull NestedScrollView scroll, @NonNull Slider slider) {
        this.rootView = rootView;
        this.abrRow = abrRow;
        this.abrSwitch = abrSwitch;
        this.abrWarning = abrWarning;
        this.back = back;
        this.contextHint = contextHint;
        this.customBody = customBody;
        this.customCard = customCard;
        this.kbps = kbps;
        this.legendMax = legendMax;
        this.legendMin = legendMin;
        this.note = note;
        this.pillItemBinding = pillItemBinding;
        this.pillItemBinding2 = pillItemBinding2;
        this.pillItemBinding3 = pillItemBinding3;
        this.pillItemBinding4 = pillItemBinding4;
        this.rail = rail;
        this.reset = reset;
        this.safeRange = safeRange;
        this.scroll = scroll;
        this.slider = slider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

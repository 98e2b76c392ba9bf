package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.R;

/** The older VIP screen's views (VipActivity): the monthly and yearly plans' price labels, managing the subscription. */
public final class VipActivityBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView monthlyPriceText;
    public final TextView yearlyPriceText;
    public final TextView manageSubscriptionText;

    public VipActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView monthlyPriceText,
            @NonNull TextView yearlyPriceText, @NonNull TextView manageSubscriptionText) {
        this.rootView = rootView;
        this.monthlyPriceText = monthlyPriceText;
        this.yearlyPriceText = yearlyPriceText;
        this.manageSubscriptionText = manageSubscriptionText;
    }

    @NonNull
    public static VipActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_vip, null, false);
        return new VipActivityBinding((LinearLayout) root, root.findViewById(R.id.monthlyPriceText),
                root.findViewById(R.id.yearlyPriceText), root.findViewById(R.id.manageSubscriptionText));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

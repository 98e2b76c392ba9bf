package app.binding;

import android.view.View;
import android.widget.ImageView;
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
    /** The picture behind the plans, shown blurred (app.adapter.DispatchTask kind 11). */
    public final ImageView blurImage;

    public VipActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView monthlyPriceText,
            @NonNull TextView yearlyPriceText, @NonNull TextView manageSubscriptionText, @NonNull ImageView blurImage) {
        this.rootView = rootView;
        this.monthlyPriceText = monthlyPriceText;
        this.yearlyPriceText = yearlyPriceText;
        this.manageSubscriptionText = manageSubscriptionText;
        this.blurImage = blurImage;
    }

    @NonNull
    public static VipActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_vip, null, false);
        return new VipActivityBinding((LinearLayout) root, root.findViewById(R.id.monthlyPriceText),
                root.findViewById(R.id.yearlyPriceText), root.findViewById(R.id.manageSubscriptionText), root.findViewById(R.id.blurImage));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

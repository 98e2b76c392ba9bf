/*
 * Suspend lambda that takes the list of billing product details and shows the monthly and yearly
 * subscription prices on the view-based VIP screen. The activity is captured at construction, and
 * each invocation builds a fresh instance that carries the list in L$0 before running a body that
 * never suspends. The body stores the list on the activity, looks up each product by id and writes
 * a label plus the first price into the matching TextView of the binding.
 */
package app.ui6;

import android.widget.TextView;

import com.dalnetix.lily.live.activities.VipActivity;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import app.binding.VipActivityBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VipActivityPricingLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final VipActivity activity;

    public VipActivityPricingLoader(VipActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object list, Continuation continuation) {
        VipActivityPricingLoader vipActivityPricingLoader = new VipActivityPricingLoader(activity, continuation);
        // The list lives only in this field; invokeSuspend reads it back and casts it to List.
        vipActivityPricingLoader.L$0 = list;
        return vipActivityPricingLoader;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        // Each call runs on its own new instance, with Unit as the resume value.
        return ((VipActivityPricingLoader) create((List<ProductDetails>) list, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List productList = (List) L$0;
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failure result; for Unit it does nothing.
        ResultKt.throwOnFailure(result);
        // An empty list leaves the stored products and both price texts unchanged.
        if (!productList.isEmpty()) {
            VipActivity activity0 = activity;
            // Stored on the activity before either lookup, and each lookup receives the activity
            // rather than the list.
            activity0.products = productList;

            ProductDetails monthlyProduct = VipActivity.findProductDetails(activity0, "remove_ads_per_month");
            if (monthlyProduct != null) {
                String formattedPrice = null;
                List<ProductDetails.SubscriptionOfferDetails> monthlyOffers = monthlyProduct.getSubscriptionOfferDetails();
                if (monthlyOffers != null) {
                    // Only the first offer and its first pricing phase are read; an empty offer or
                    // phase list throws IndexOutOfBoundsException rather than giving null.
                    ProductDetails.SubscriptionOfferDetails offer = monthlyOffers.get(0);
                    if (offer != null) {
                        ProductDetails.PricingPhases monthlyPricingPhases1 = offer.getPricingPhases();
                        if (monthlyPricingPhases1 != null) {
                            List<ProductDetails.PricingPhase> productDetailsList = monthlyPricingPhases1.getPricingPhaseList();
                            if (productDetailsList != null) {
                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) productDetailsList.get(0);
                                if (phase != null) {
                                    formattedPrice = phase.getFormattedPrice();
                                }
                            }
                        }
                    }
                }
                VipActivity activity1 = activity0;
                TextView textView = ((VipActivityBinding) activity0.getBinding()).monthlyPriceText;
                String monthlyTitle = activity1.getResources().getString(com.dalnetix.lily.live.R.string.subscription_monthly);
                // A null at any step leaves the price null, and string concatenation then writes
                // the word null after the separator. With a formatted price of 2,99 € the text is
                // the monthly label followed by " | 2,99 €".
                String priceTitle = monthlyTitle + " | " + formattedPrice;
                ((TextView) textView).setText(priceTitle);
            }

            ProductDetails yearlyProduct = VipActivity.findProductDetails(activity0, "remove_ads_per_year");
            // The same extraction runs for the yearly product into yearlyPriceText; a product that
            // is not found leaves that text as it was.
            if (yearlyProduct != null) {
                String str = null;
                List<ProductDetails.SubscriptionOfferDetails> yearlyOffers = yearlyProduct.getSubscriptionOfferDetails();
                if (yearlyOffers != null) {
                    ProductDetails.SubscriptionOfferDetails offer = yearlyOffers.get(0);
                    if (offer != null) {
                        ProductDetails.PricingPhases yearlyPricingPhases1 = offer.getPricingPhases();
                        if (yearlyPricingPhases1 != null) {
                            List<ProductDetails.PricingPhase> yearlyPricingPhases2 = yearlyPricingPhases1.getPricingPhaseList();
                            if (yearlyPricingPhases2 != null) {
                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) yearlyPricingPhases2.get(0);
                                if (phase != null) {
                                    str = phase.getFormattedPrice();
                                }
                            }
                        }
                    }
                }
                VipActivity activity2 = activity0;
                TextView textView = ((VipActivityBinding) activity0.getBinding()).yearlyPriceText;
                String yearlyTitle = activity2.getResources().getString(com.dalnetix.lily.live.R.string.subscription_yearly);
                textView.setText(yearlyTitle + " | " + str);
            }
        }
        return Unit.INSTANCE;
    }
}

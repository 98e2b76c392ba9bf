/*
 * Suspend lambda that takes the billing product list for the Compose VIP screen and publishes the
 * monthly and yearly prices through the activity's title and subtitle state flows. Each invocation
 * builds a fresh instance holding the list in L$0 and runs the body at once without suspending.
 * ComposableBlock mode 0 collects those two flows, so setting them recomposes the plans screen
 * with the new prices as its title and subtitle.
 */
package app.ui6;

import com.dalnetix.lily.live.activities.VipComposeActivity;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VipComposePricingLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final VipComposeActivity activity;

    public VipComposePricingLoader(VipComposeActivity vipComposeActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = vipComposeActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VipComposePricingLoader vipComposePricingLoader = new VipComposePricingLoader(this.activity, continuation);
        vipComposePricingLoader.L$0 = obj;
        return vipComposePricingLoader;
    }

    @Override
    public final Object invoke(Object list, Object obj) {
        return ((VipComposePricingLoader) create((List) list, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // An empty list changes nothing: productDetailsList and both flows keep their values.
        if (!list.isEmpty()) {
            // Set before the lookups, which take the activity rather than the list.
            this.activity.productDetailsList = list;
            // Shared by both lookups; the yearly branch overwrites whatever the monthly branch
            // left in it.
            List<ProductDetails.PricingPhase> pricingPhaseList=null;
            ProductDetails findProductDetailsById = VipComposeActivity.findProductDetailsById(this.activity, "remove_ads_per_month");
            if (findProductDetailsById != null) {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = findProductDetailsById.getSubscriptionOfferDetails();
                String formattedPrice = null;
                if (subscriptionOfferDetails != null) {
                    // Reads only the first offer's first pricing phase; an empty list at either
                    // level throws IndexOutOfBoundsException.
                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails2 = subscriptionOfferDetails.get(0);
                    if (subscriptionOfferDetails2 != null) {
                        ProductDetails.PricingPhases pricingPhases = subscriptionOfferDetails2.getPricingPhases();
                        if (pricingPhases != null) {
                            pricingPhaseList = pricingPhases.getPricingPhaseList();
                            if (pricingPhaseList != null) {
                                ProductDetails.PricingPhase pricingPhase = pricingPhaseList.get(0);
                                if (pricingPhase != null) {
                                    formattedPrice = pricingPhase.getFormattedPrice();
                                }
                            }
                        }
                    }
                }
                kotlinx.coroutines.flow.MutableStateFlow<String> titleState = this.activity.titleState;
                // A missing price becomes the empty string, so the title flow never receives null;
                // if the monthly product is not found, the flow is left unchanged.
                if (formattedPrice == null) formattedPrice = "";
                // getClass on a null flow field throws NullPointerException here, before setValue
                // runs.
                titleState.getClass();
                titleState.setValue(formattedPrice);
            }
            ProductDetails findProductDetailsById2 = VipComposeActivity.findProductDetailsById(this.activity, "remove_ads_per_year");
            if (findProductDetailsById2 != null) {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails3 = findProductDetailsById2.getSubscriptionOfferDetails();
                String formattedPrice2 = null;
                if (subscriptionOfferDetails3 != null) {
                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails4 = subscriptionOfferDetails3.get(0);
                    if (subscriptionOfferDetails4 != null) {
                        ProductDetails.PricingPhases pricingPhases2 = subscriptionOfferDetails4.getPricingPhases();
                        if (pricingPhases2 != null) {
                            pricingPhaseList = pricingPhases2.getPricingPhaseList();
                            if (pricingPhaseList != null) {
                                ProductDetails.PricingPhase pricingPhase2 = pricingPhaseList.get(0);
                                if (pricingPhase2 != null) {
                                    formattedPrice2 = pricingPhase2.getFormattedPrice();
                                }
                            }
                        }
                    }
                }
                // The yearly price goes to subtitleState by the same rules, so a price of 29,99 €
                // shows as the subtitle and a missing price as an empty subtitle.
                kotlinx.coroutines.flow.MutableStateFlow<String> subtitleState = this.activity.subtitleState;
                if (formattedPrice2 == null) formattedPrice2 = "";
                subtitleState.getClass();
                subtitleState.setValue(formattedPrice2);
            }
        }
        return Unit.INSTANCE;
    }
}

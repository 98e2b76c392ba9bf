/*
 * Composable lambda body with two modes chosen by the constructor: mode 0 renders the subscription
 * plans screen and mode 1 renders a single plan card. The three Object fields hold different types
 * in each mode and are cast back in invoke, so each field must only be read with the types its
 * constructor stored. In mode 0 the screen reads the activity's title, subtitle and purchases
 * flows as Compose state, so it recomposes when they emit, and it builds three click callbacks
 * that are remembered across recompositions.
 */
package app.ui6;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.ImageBitmap;

import com.dalnetix.lily.live.activities.VipComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


public final class ComposableBlock implements Function2 {
    /**
     * 0 from the plans constructor and 1 from the card constructor; invoke treats every value
     * other than 0 as the card mode.
     */
    public final int mode;

    // ImageBitmap (block 0) or PricingPlan (block 1)
    public final Object state;

    // text (block 0) or onClick (block 1)
    public final Object text;

    // VipComposeActivity (block 0) or ListState (block 1)
    public final Object activity;

    /**
     * Mode 0 passes its negation to SubscriptionPlans; mode 1 passes it unchanged to PlanCard.
     */
    public final boolean isPremium;

    // Constructor for block 0 (VipComposables.SubscriptionPlans)
    public ComposableBlock(ImageBitmap state, String text,
                           VipComposeActivity activity, boolean isPremium) {
        this.mode = 0;
        this.state = state;
        this.text = text;
        this.activity = activity;
        this.isPremium = isPremium;
    }

    // Constructor for block 1 (VipComposables.PlanCard)
    public ComposableBlock(PricingPlan pricingPlan, boolean accountIsPremium,
                           Function0 onClick, ListState activity, int arity) {
        this.mode = 1;
        this.state = pricingPlan;
        this.isPremium = accountIsPremium;
        this.text = onClick;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object first, Object second) {
        final Object captured1 = activity;
        final Object captured0 = text;
        final Object captured0Outer = this.state;

        switch (mode) {
            case 0: {
                ImageBitmap state = (ImageBitmap) captured0Outer;
                String text = (String) captured0;
                VipComposeActivity activity = (VipComposeActivity) captured1;
                Composer composer = (Composer) first;
                int flags = ((Integer) second).intValue();

                ComposerImpl lc = (ComposerImpl) composer;
                // Compose skip check: when the low two bits of the changed flags equal 2 and the
                // composer reports it may skip, the whole group is jumped over and nothing is
                // recomposed.
                if ((flags & 3) == 2) {
                    if (lc.getSkipping()) {
                        lc.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                // The title and subtitle strings come from the activity's state flows, which
                // VipComposePricingLoader fills with the monthly and yearly prices, so a new price
                // triggers recomposition.
                State titleState = SnapshotStateKt.collectAsState(activity.titleState, null, composer, 0, 1);
                String title = (String) titleState.getValue();

                State subtitleState = SnapshotStateKt.collectAsState(activity.subtitleState, null, composer, 0, 1);
                String subtitle = (String) subtitleState.getValue();

                State isLinkedState = SnapshotStateKt.collectAsState(activity.getViewModel().getBillingManager().getPurchasesState(), null, composer, 0, 1);
                boolean isLinked = ((Boolean) isLinkedState.getValue()).booleanValue();

                // The purchases state from the billing manager becomes the fifth SubscriptionPlans
                // argument; the sixth is the inverse of the constructor flag.
                boolean isPremium = isLinked;
                boolean isPremium2 = !this.isPremium;

                // Each of the three callbacks follows the remember pattern: read the next
                // remembered slot and rebuild the lambda only if the activity changed or the slot
                // is still empty. Slots are consumed in call order, so reordering these blocks
                // would hand each callback another's cached value.
                boolean changed = lc.changed(activity);
                Object rememberedLambda = lc.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (changed || rememberedLambda == empty) {
                    // Mode 0 of SubscriptionNavAction opens the Play Store subscriptions page.
                    rememberedLambda = new SubscriptionNavAction(activity, 0);
                    lc.updateRememberedValue(rememberedLambda);
                }
                Function0 onPrivacyClick = (Function0) rememberedLambda;

                boolean changed2 = lc.changed(activity);
                Object rememberedLambda2 = lc.rememberedValue();
                if (changed2 || rememberedLambda2 == empty) {
                    rememberedLambda2 = new VipPlanClickAction(activity);
                    lc.updateRememberedValue(rememberedLambda2);
                }
                Function1 onPlanSelected = (Function1) rememberedLambda2;

                boolean changed3 = lc.changed(activity);
                Object rememberedLambda3 = lc.rememberedValue();
                if (changed3 || rememberedLambda3 == empty) {
                    // Mode 1 of SubscriptionNavAction finishes the activity, first starting the
                    // home screen when it is the task root.
                    rememberedLambda3 = new SubscriptionNavAction(activity, 1);
                    lc.updateRememberedValue(rememberedLambda3);
                }
                Function0 onManageClick = (Function0) rememberedLambda3;

                VipComposablesKt.SubscriptionPlans(state, text, title, subtitle, isPremium, isPremium2,
                        onPrivacyClick, onPlanSelected, onManageClick, lc, 0, 0);
                return Unit.INSTANCE;
            }
            default: {
                PricingPlan pricingPlan = (PricingPlan) captured0Outer;
                Function0 onClick = (Function0) captured0;
                ListState activity = (ListState) captured1;
                Composer composer = (Composer) first;
                int flags = ((Integer) second).intValue();

                // PlanCard gets the plan, the stored flag, the click callback and the list state,
                // with changed flags built from updateChangedFlags(1).
                VipComposablesKt.PlanCard(pricingPlan, this.isPremium, onClick, activity, composer,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}

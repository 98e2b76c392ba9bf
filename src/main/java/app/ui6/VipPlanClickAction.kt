package app.ui6

import analytics.Analytics
import com.dalnetix.lily.live.activities.VipComposeActivity

/**
 * A tap on a VIP plan (the paywall's role of app.live.dialog2.LiveActionDispatcher, kind 6): logs
 * the click and starts the purchase of the plan's product once the store's list holds it; with no
 * list yet, or an unknown id, nothing is bought.
 */
class VipPlanClickAction(private val activity: VipComposeActivity) : (PricingPlan) -> Unit {
    override fun invoke(plan: PricingPlan) {
        val id = plan.key
        Analytics.logEvent(activity, "vip_purchase_clicked", "value" to id)
        val products = activity.productDetailsList
        if (!products.isNullOrEmpty()) {
            val purchaseItem = products.find { it.productId == id }
            if (purchaseItem != null) {
                activity.viewModel.launchPurchase(activity, purchaseItem)
            }
        }
    }
}

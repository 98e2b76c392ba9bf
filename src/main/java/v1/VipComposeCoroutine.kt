package v1

import app.ui6.VipComposePricingLoader
import com.android.billingclient.api.ProductDetails
import com.dalnetix.lily.live.activities.VipComposeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * The paywall's coroutine bodies, by case: 7 keeps the shown prices in step with the store's product
 * list (each new list goes to [VipComposePricingLoader]).
 */
@Suppress("UNCHECKED_CAST")
fun VipComposeCoroutine(activity: VipComposeActivity, caseId: Int): suspend CoroutineScope.() -> Unit = {
    when (caseId) {
        7 -> activity.viewModel.billingManager.productDetailsState.collectLatest(
            VipComposePricingLoader(activity, null) as suspend (List<ProductDetails>) -> Unit
        )
        else -> throw IllegalArgumentException("case $caseId")
    }
}

package app.accountlink

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent2
import app.live.stream.BillingManager
import app.live.stream.FacebookLiveApi
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import provider.ComponentProvider2

/**
 * The VIP paywall's view model: it owns the billing connection ([billingManager]) and starts the
 * store's purchase flow; FacebookLogoutCoroutine reads its Facebook members. It takes the
 * [SavedStateHandle] so that the saved-state factory builds it with the Application of the screen
 * that asks for it.
 */
class AccountLinkViewModel(application: Application, @Suppress("UNUSED_PARAMETER") state: SavedStateHandle) :
    AndroidViewModel(application) {

    val billingManager = BillingManager(
        application, (ComponentProvider2.get(application) as AppComponent2).sharedPrefsStore.get()
    )

    /** The Facebook account's API ([FacebookLogoutCoroutine] signs it out). */
    val facebookRepository = (ComponentProvider2.get(application) as AppComponent2).let {
        FacebookLiveApi(it.sessionStore.get(), it.sharedPrefsStore.get())
    }

    /** Emits after an account change ([FacebookLogoutCoroutine]'s logout) so that observers refresh account state. */
    val refreshEvent = MutableSharedFlow<Unit>()

    /** Opens the store's purchase sheet for [product]'s first offer; a product without offers opens nothing. */
    fun launchPurchase(activity: Activity, product: ProductDetails) {
        val offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product)
                    .setOfferToken(offerToken)
                    .build()
            )
        ).build()
        billingManager.billingClient.launchBillingFlow(activity, params)
    }

    override fun onCleared() {
        billingManager.billingClient.endConnection()
    }
}

package com.dalnetix.lily.live.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.AccountLinkViewModel
import app.binding.VipActivityBinding
import app.callbacks.BillingStateListener
import app.ui6.VipActivityPricingLoader
import app.ui6.VipPurchaseAction
import app.ui6.VipViewModelAccessor
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The older VIP screen: the monthly and yearly remove-ads plans with the prices the store reports
 * (app.ui6.VipActivityPricingLoader), bought through the billing manager (app.ui6.VipPurchaseAction
 * 0 / 1), and a link to the store's subscriptions page (VipPurchaseAction 2). The purchase goes through
 * the billing library; here its store service can't be had, so nothing is sold and the VIP check
 * stays in force.
 */
class VipActivity : Hilt_VipActivity() {
    lateinit var binding: VipActivityBinding

    val viewModel: AccountLinkViewModel by ViewModelLazy(
        AccountLinkViewModel::class,
        { VipViewModelAccessor(this, 1).invoke() as ViewModelStore },
        { VipViewModelAccessor(this, 0).invoke() as ViewModelProvider.Factory },
        { VipViewModelAccessor(this, 2).invoke() as CreationExtras }
    )

    /** The store's products, once it answered (written by VipActivityPricingLoader). */
    @JvmField
    var products: List<ProductDetails>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.monthlyPriceText.setOnClickListener { VipPurchaseAction(this, 0).invoke() }
        binding.yearlyPriceText.setOnClickListener { VipPurchaseAction(this, 1).invoke() }
        binding.manageSubscriptionText.setOnClickListener { VipPurchaseAction(this, 2).invoke() }
        val billingManager = viewModel.billingManager
        if (billingManager.billingClient.connectionState != BillingClient.ConnectionState.CONNECTED) {
            billingManager.billingClient.startConnection(BillingStateListener(billingManager))
        }
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            billingManager.productDetailsState.collectLatest(
                VipActivityPricingLoader(this@VipActivity, null) as suspend (List<ProductDetails>) -> Unit
            )
        }
    }

    /** Starts the store's purchase flow for the product, once the store has listed it. */
    fun purchase(productId: String) {
        val product = findProductDetails(this, productId) ?: return
        viewModel.launchPurchase(this, product)
    }

    companion object {
        /** Read by VipPurchaseAction before each action; it has no effect there. */
        @JvmField
        val stability = 0

        @JvmStatic
        fun findProductDetails(activity: VipActivity, productId: String): ProductDetails? =
            activity.products?.firstOrNull { it.productId == productId }
    }
}

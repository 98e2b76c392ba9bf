/*
 * Shows the VIP paywall as a Compose screen. The context is wrapped in the app's chosen locale
 * before creation. onCreate sets edge-to-edge drawing with light bar icons, logs the screen, and
 * connects the billing client if it is not already connected. It then launches VipComposeCoroutine
 * and renders ComposableBlock with an optional hero image and title from the intent, plus the
 * stored remove-ads flag. The public productDetailsList, titleState and subtitleState fields hold
 * state for other code to fill and read; findProductDetailsById searches that list. A
 * VipStateEvent goes out on EventBus on every resume (false) and stop (true).
 */
package com.dalnetix.lily.live.activities

import app.callbacks.BillingStateListener
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import dagger.hilt.android.AndroidEntryPoint
import app.accountlink.AccountLinkViewModel
import javax.inject.Inject
import app.streaming.SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import analytics.Analytics
import androidx.compose.runtime.currentComposer
import org.greenrobot.eventbus.EventBus
import v1.VipComposeCoroutine
import app.di.VipStateEvent
import app.ui6.ComposableBlock

@AndroidEntryPoint
class VipComposeActivity : Hilt_VipComposeActivity() {

    @Inject
    lateinit var sharedPreferencesImp: SettingsStore

    val viewModel: AccountLinkViewModel by viewModels()
    @JvmField
    var productDetailsList: List<ProductDetails>? = null

    @JvmField
    val titleState = MutableStateFlow("")
    @JvmField
    val subtitleState = MutableStateFlow("")

    /**
     * Below API 33 the context is rebuilt with the locales AppCompatDelegate holds as the
     * application locales. An empty tag list means no app locale is set, so the context passes
     * through unchanged; from API 33 on it always passes through unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        var contextToWrap = newBase
        if (Build.VERSION.SDK_INT < 33) {
            val appLocales = AppCompatDelegate.getApplicationLocales()
            val languageTag = appLocales.toLanguageTags()
            if (languageTag.isNotEmpty()) {
                val config = Configuration(contextToWrap.resources.configuration)
                config.setLocales(LocaleList.forLanguageTags(languageTag))
                contextToWrap = contextToWrap.createConfigurationContext(config)
            }
        }
        super.attachBaseContext(contextToWrap)
    }

    /**
     * As the task's only activity, back would close the task, so HomeActivity opens first and this
     * screen then finishes; otherwise back works as usual.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            startActivity(
                Intent(this, HomeActivity::class.java)
            )
            finish()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content draws behind the system bars, and false for light appearance gives light bar
        // icons.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false

        Analytics.logScreen(this, "VipPaywall")
        Analytics.logEvent(this, "vip_screen_viewed")

        // Connect the billing client unless it is already connected
        if (viewModel.billingManager.billingClient.connectionState != BillingClient.ConnectionState.CONNECTED) {
            // The listener receives the same manager whose client is connecting.
            val billingManager = viewModel.billingManager
            billingManager.billingClient.startConnection(BillingStateListener(billingManager))
        }
        // Launched in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = VipComposeCoroutine(this@VipComposeActivity, 7))

        val isRemoveAds = sharedPreferencesImp.isRemoveAds
        val heroImagePath = intent.getStringExtra("vip_hero_path")
        val heroTitle = intent.getStringExtra("vip_hero_title")
            ?.takeIf { it.isNotBlank() }
        // A missing path, a file that decodes to null, or an exception while decoding all give a
        // null image, so the block must handle having no hero.
        val heroImage = heroImagePath?.let {
            runCatching { BitmapFactory.decodeFile(it)?.asImageBitmap() }.getOrNull()
        }
        val vipComposableBlock = ComposableBlock(heroImage, heroTitle,this, isRemoveAds)
        setContent {
            // The block is invoked directly with the current composer and 0 as its changed flags.
            vipComposableBlock.invoke(currentComposer, 0)
        }
    }

    companion object {
        @JvmStatic
        fun findProductDetailsById(
            activity: VipComposeActivity,
            targetProductId: String
        ): ProductDetails? {
            // Returns the first entry whose productId matches, so among duplicates the earliest
            // wins. It returns null while the list is unset or when nothing matches.
            activity.productDetailsList?.let { productDetailsList ->
                return productDetailsList.firstOrNull { productDetails -> productDetails.productId == targetProductId }
            } ?: run {
                return null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, and paired with the true posted in onStop.
        EventBus.getDefault().post(VipStateEvent(false))
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(VipStateEvent(true))
    }
}

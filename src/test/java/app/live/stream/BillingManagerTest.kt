package app.live.stream

import android.content.Context
import app.net.EventExecutor
import app.streaming.SettingsStore
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    private fun purchase(state: Int, acknowledged: Boolean) = Purchase(
        """{"orderId":"o1","packageName":"p","productId":"remove_ads_per_month","purchaseTime":1,"purchaseState":$state,""" +
            """"purchaseToken":"t1","acknowledged":$acknowledged}""",
        "sig",
    )

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun onlyACompletedAcknowledgedPurchaseRemovesTheAds() {
        val app = RuntimeEnvironment.getApplication()
        val store = SettingsStore(app.getSharedPreferences("billing_test", Context.MODE_PRIVATE))
        val manager = BillingManager(app, store)
        assertFalse(manager.isPremium())

        // A cancelled purchase and a pending one (purchase state 4) leave the ads on.
        manager.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        manager.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase(4, false)))
        assertFalse(manager.isPremium())
        assertFalse(store.isRemoveAds)

        manager.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase(0, true)))
        assertTrue(manager.isPremium())
        assertTrue(store.isRemoveAds)

        // The analytics' VIP user property follows on the events thread (ads.DeferredAction kind 2).
        val done = CountDownLatch(1)
        EventExecutor.executeSafely { done.countDown() }
        done.await(5, TimeUnit.SECONDS)
        // The app's own billing manager may log its start-up "false" on that thread too, so this one's "true" is looked for.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "user property is_vip=true" })
    }
}

package app.streaming

import android.content.Context
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountManager2Test {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("billing_test", Context.MODE_PRIVATE)
    private val manager = AccountManager2().also { it.prefs = prefs }

    private fun purchase(state: Int) =
        Purchase("""{"purchaseToken":"token","purchaseState":$state,"acknowledged":true}""", "signature")

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun onlyAnAcknowledgedPurchaseOfAnOkUpdateRemovesAds() {
        manager.onPurchasesUpdated(result(1), listOf(purchase(0)))
        manager.onPurchasesUpdated(result(0), listOf(purchase(4)))
        assertFalse(prefs.getBoolean("ADS_KEY", false))
        manager.onPurchasesUpdated(result(0), listOf(purchase(0)))
        assertTrue(prefs.getBoolean("ADS_KEY", false))
    }

    @Test
    fun clearingRestreamForgetsItsRefreshToken() {
        prefs.edit().putString("KEY_RESTREAM_REFRESH_TOKEN", "refresh").commit()
        manager.setRestream(null)
        assertNull(prefs.getString("KEY_RESTREAM_REFRESH_TOKEN", null))
    }
}

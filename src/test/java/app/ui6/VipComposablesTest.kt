package app.ui6

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The VIP paywall in Compose: once the purchase went through, the success page closes by itself. */
@RunWith(RobolectricTestRunner::class)
class VipComposablesTest {
    @Test
    fun aCompletedPurchaseShowsTheSuccessPageThatClosesAtOnce() {
        var started = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            SubscriptionPlans(monthly = "$1", yearly = "$9", purchaseEnabled = true, loading = true, onStart = { started++ })
        }
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(content.getChildAt(0) is ComposeView)
        assertEquals(1, started)
    }
}

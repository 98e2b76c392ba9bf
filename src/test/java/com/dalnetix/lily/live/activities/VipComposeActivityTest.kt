package com.dalnetix.lily.live.activities

import android.os.Looper
import android.preference.PreferenceManager
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.di.VipStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The VIP paywall: billing can't be had here, so the store answers nothing and the VIP gate stays shut. */
@RunWith(RobolectricTestRunner::class)
class VipComposeActivityTest {
    class Listener {
        val events = mutableListOf<Boolean>()

        @Subscribe
        fun onVipState(event: VipStateEvent) {
            events.add(event.closed)
        }
    }

    @Test
    fun opensUnpaidAndTellsTheBusWhenItShowsAndLeaves() {
        val listener = Listener()
        EventBus.getDefault().register(listener)
        try {
            val controller = Robolectric.buildActivity(VipComposeActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            assertTrue(content.getChildAt(0) is ComposeView)
            assertFalse(activity.viewModel.billingManager.purchasesState.value)
            assertNull(activity.productDetailsList)
            assertEquals(listOf(false), listener.events)

            controller.pause().stop()
            assertEquals(listOf(false, true), listener.events)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun aStoredPurchaseSeedsThePaidState() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEY_REMOVE_ADS", true).commit()
        val activity = Robolectric.buildActivity(VipComposeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.billingManager.purchasesState.value)
    }
}

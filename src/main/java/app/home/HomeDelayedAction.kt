/*
 * Runs delayed home-screen actions inside the caller's coroutine. After 300 ms it stores a
 * broadcast id unless a stream is running, switches to tab 1 and starts the go-live step. After
 * 600 ms it waits for the RESUMED state and shows the feature spotlight sheet.
 */
package app.home

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.graphics.blend.ToastHelper
import app.live.dialog2.FeatureSpotlightDialog
import com.dalnetix.lily.live.ui.home.HomeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeDelayedAction{

    suspend fun startLiveAfterDelay(activity: HomeActivity, broadcastId: String?) {
        delay(300L)
        if (broadcastId != null) {
            if (activity.isStreaming())
                ToastHelper.showToast(activity, "You need to end the current live first")
            else activity.accountViewModelLazy.value.broadcastIdFlow.value = broadcastId
        }
        activity.selectTab(1)
        // This is launched as a separate coroutine, so this function returns without waiting for
        // the go-live step.
        activity.lifecycleScope.launch {
            activity.showGoLiveDialogOrGoLive()
        }
    }

    suspend fun showFeatureSpotlight(activity: HomeActivity, featureId: String) {
        delay(600)
        activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            // If a sheet with this tag already exists, nothing is shown, which avoids a duplicate.
            if (activity.supportFragmentManager.findFragmentByTag("FeatureSpotlightSheet") != null) return@withStateAtLeast
            FeatureSpotlightDialog().apply {
                arguments = Bundle().apply {
                    putString("arg_feature_id", featureId)
                }
            }.show(activity.supportFragmentManager, "FeatureSpotlightSheet")
        }
    }

}

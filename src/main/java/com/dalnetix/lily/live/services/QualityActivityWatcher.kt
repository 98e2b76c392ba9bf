/*
 * Waits for the live quality settings screen to be destroyed and then acts once. It applies a
 * summary of the stored resolution and bitrate to the stream controller and refreshes the preview
 * if that preview is on screen. Every other lifecycle callback does nothing, and the controller
 * argument is never stored.
 */
package com.dalnetix.lily.live.services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import app.live.jobs.QualityText

class QualityActivityWatcher(private val liveStreamService: LiveStreamService, controller: DashWindowController) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is LiveQualityActivity) {
            // Unregistering first means later activity destructions, including another quality
            // screen, no longer reach this watcher.
            liveStreamService.application.unregisterActivityLifecycleCallbacks(this)

            val service = liveStreamService

            // The completion callback is provider kind 28, which toggles the service's triangle.
            service.streamController().applyQuality(
                QualityText.summary(
                    service,
                    service.settings().videoResolution(),
                    service.settings().videoBitrate()
                ), ServiceLambdaProvider(service, 28)
            )

            // The preview is refreshed only while its root view is attached, so a preview that is
            // not shown stays untouched.
            if (service.previewBinding().root.isAttachedToWindow) {
                service.updatePreview(true)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

}

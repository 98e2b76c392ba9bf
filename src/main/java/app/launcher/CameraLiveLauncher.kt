package app.launcher

import analytics.Analytics
import app.live.jobs.LiveQualityPlan
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/** The camera live's quality monitor (CameraLiveTask step 2) as it starts watching a live. */
object CameraLiveLauncher {
    /** Reports the quality [plan] the live to [platform] goes out with, as the screen's features report their use. */
    @JvmStatic
    fun attachMonitor(activity: CameraLiveActivity, plan: LiveQualityPlan, platform: String) {
        Analytics.logEvent(activity, "live_quality_start", "platform" to platform, "quality" to plan.setting.mode.name,
            "resolution" to plan.resolution, "abr" to plan.abrEnabled)
    }
}

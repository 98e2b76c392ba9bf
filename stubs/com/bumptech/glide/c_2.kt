// Stand-in for a compiled-name helper the build merged under Glide's package: the Moloco banner's show tracker,
// made with its services (the default-argument form; mask is the defaults' bit mask).
package com.bumptech.glide

import com.moloco.sdk.internal.publisher.a
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.BannerAdShowListener

object c_2 {
    @JvmStatic
    fun e(
        listener: BannerAdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: com.moloco.sdk.internal.publisher.j0_2,
        provideBUrlData: com.moloco.sdk.internal.publisher.j0_2,
        adType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        extraEvents: com.moloco.sdk.internal.publisher.j0_2?,
        mask: Int
    ): a = a(listener)
}

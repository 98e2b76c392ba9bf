// Stand-in for the role of the Moloco SDK's merged lambda com.moloco.sdk...mraid.m_2 (kind 6) that
// app.camera.Analytics.awaitGestureLoop runs for each gesture: it waits for a press and its release
// and hands the tracker and the release to the callback.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

object TapGesture {
    @JvmStatic
    fun of(tracker: b_2, onGesture: Function2<Any?, Any?, Any?>): suspend AwaitPointerEventScope.() -> Unit = {
        awaitFirstDown()
        waitForUpOrCancellation()?.let { onGesture(tracker, it) }
    }
}

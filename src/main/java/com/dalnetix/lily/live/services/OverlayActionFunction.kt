/*
 * Gives one-argument callbacks that each apply the stored overlayType value to the argument. The
 * value is used as a bundle extra, as a text overlay's background or text colour, as input to a
 * consent JSON builder, as an x position tested against a view's horizontal bounds, or as an
 * offset subtracted from a view's on-screen y.
 */
package com.dalnetix.lily.live.services

import android.os.Bundle
import android.view.View
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import org.zaldetra.sdk.regulation.impl.IabConsentImpl
import org.zaldetra.sdk.utils.json.JsonObjectBuilder
import app.callbacks2.Text as TextOverlay

// Several small callbacks sharing one class; [kind] selects which one runs.
class OverlayActionFunction(private val overlayType: Int, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        // putInt returns Unit, so this kind yields Unit.
        0 -> { (p1 as Bundle).putInt("OVERLAY_TYPE_EXTRA", overlayType) }
        1 -> { (p1 as TextOverlay).copy(backgroundColor = overlayType) }
        2 -> { (p1 as TextOverlay).copy(color = overlayType) }
        3 -> IabConsentImpl.a(overlayType, p1 as JsonObjectBuilder)
        4 -> {
            val view = p1 as View
            val i = CameraLiveActivity.REQUEST_CODE
            // Both bounds are inclusive and in the parent's coordinates: with left 100 and right
            // 300, an overlayType of 100 or 300 gives true.
            view.left <= overlayType && view.right >= overlayType
        }
        else -> {
            val view = p1 as View
            val i = CameraLiveActivity.REQUEST_CODE
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // location[1] is the view's top on the screen; a top of 500 and an overlayType of 120
            // give 380.
            location[1] - overlayType
        }
    }
}

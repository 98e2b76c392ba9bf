// Stand-in for the Moloco SDK's template bridge result callback under its compiled name (the SDK can't be had): logs
// the result of the viewable call.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge

import android.webkit.ValueCallback
import com.moloco.sdk.internal.MolocoLogger

class a(val bridge: Any?, val viewable: Boolean) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        MolocoLogger.info("TemplateBridgeImpl", "setIsViewable($viewable) call completed, result: $value")
    }
}

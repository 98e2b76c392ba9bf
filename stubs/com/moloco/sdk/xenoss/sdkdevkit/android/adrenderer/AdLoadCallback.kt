// Stand-in for the Moloco SDK's ad load answer (an obfuscated SDK class that can't be had).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader.RenderResult

interface AdLoadCallback {
    fun onSuccess(result: RenderResult)

    fun onFailure(exception: Throwable)
}

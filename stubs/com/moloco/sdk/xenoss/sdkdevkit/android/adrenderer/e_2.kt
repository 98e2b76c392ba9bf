// Stand-in for the Moloco ad renderer's load listener under its compiled name: a load done, timed out or failed.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a as TimeoutError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2

interface e_2 {
    fun a()

    fun s(timeoutError: TimeoutError)

    fun b(internalError: c_2)
}

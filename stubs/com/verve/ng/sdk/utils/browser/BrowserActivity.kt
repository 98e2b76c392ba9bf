// Stand-in for Verve's in-app browser screen (the SDK can't be had; nothing opens it here).
package com.verve.ng.sdk.utils.browser

import android.app.Activity

open class BrowserActivity : Activity() {
    /** Its presenter, which the link's long press copies from (app.proxy.LongClickHandler kind 0). */
    @JvmField var g: com.moloco.sdk.internal.publisher.z_2? = null
}

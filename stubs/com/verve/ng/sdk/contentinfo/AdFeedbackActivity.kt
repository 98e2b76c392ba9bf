// Stand-in for Verve's ad feedback screen (the SDK can't be had; nothing opens it here): whether it closes when its timer ends.
package com.verve.ng.sdk.contentinfo

import android.app.Activity

open class AdFeedbackActivity : Activity() {
    @JvmField
    var h = false
}

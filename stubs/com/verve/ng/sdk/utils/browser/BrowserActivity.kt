// Stand-in for Verve's in-app browser screen (the SDK can't be had; nothing opens it here).
package com.verve.ng.sdk.utils.browser

import android.app.Activity

open class BrowserActivity : Activity()

// Stand-in for the Appodeal consent module's UMP form holder under its compiled name: the loaded consent form.
package com.appodeal.consent.ump

import com.google.android.ump.ConsentForm

class d_2 {
    @JvmField
    var c: ConsentForm? = null
}

// Stand-in for the Appodeal IAB adapter's click tracker under its compiled name: the answer of a click's tracking request.
package com.appodeal.ads.adapters.iab.utils

import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener

interface a : UnifiedAdCallbackClickTrackListener

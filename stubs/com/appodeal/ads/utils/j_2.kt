// Stand-in for an Appodeal SDK listener under its compiled name (the SDK can't be had), in the one role the
// project uses, kind 7: app.visibility.VisibilityTracker2's pre-draw listener, which schedules the tracker's
// visibility check unless one is already scheduled.
package com.appodeal.ads.utils

import android.view.ViewTreeObserver
import app.visibility.VisibilityTracker2

class j_2(private val target: Any, private val kind: Int) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val tracker = target as VisibilityTracker2
        if (!tracker.scheduled) {
            tracker.scheduled = true
            tracker.handler.post(tracker.checker)
        }
        return true
    }
}

// Stand-in for an ad SDK's indexing timer task (compiled name; no registry serves it) that
// app.events.EventRunnable kind 23 schedules every second: it has nothing to index here.
package com.appodeal.ads.adapters.iab.unified

import java.util.TimerTask

class e_2 : TimerTask() {
    override fun run() {}
}

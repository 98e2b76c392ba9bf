// Stand-in for the MRAID SDK's interstitial presenter (the SDK can't be had) whose close countdown
// app.callback.CallbackAdapter follows: the controller that shows the close button, the countdown's view and its
// length in milliseconds.
package app.mraid

import android.content.Context
import android.view.View
import mraid.MraidBridge

open class MraidPresenter(@JvmField val duration: Int) {
    @JvmField
    var controller: MraidBridge? = null

    @JvmField
    var countdownView: CountdownProgressView? = null
}

class CountdownProgressView(context: Context) : View(context) {
    var progress = 0
        private set
    var max = 0
        private set

    fun setProgress(progress: Int, max: Int) {
        this.progress = progress
        this.max = max
        invalidate()
    }
}

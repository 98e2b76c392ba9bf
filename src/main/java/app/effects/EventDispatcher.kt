/*
 * Pairs an integer value with a mode code and uses the mode to choose behaviour in three roles:
 * bottom spacing from window insets, a log message, and forwarding the value to a listener. Both
 * fields are read-only, so an instance acts the same on every call.
 */
package app.effects

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import app.callbacks.LogCallback
import app.logs.LazyLogSupplier
import app.media.CueSink
import app.metrics.EventContext
import dispatch.ListenerHandle
import dispatch.MetricsService
import app.playback.CueListener
import app.playback.StateSnapshot
import app.tabs.TabsProvider
import androidx.core.view.OnApplyWindowInsetsListener
import com.vallania.sdk.video.guava.k0_2

class EventDispatcher(val widthDp: Int, val mode: Int) :
    OnApplyWindowInsetsListener, TabsProvider, LazyLogSupplier, k0_2, LogCallback {

    /**
     * Only widthDp is kept and the mode is fixed at 4, so these instances take the margin branch
     * for insets, the server message for logs and the metrics branch in invoke.
     */
    constructor(context: EventContext, widthDp: Int, before: StateSnapshot, after: StateSnapshot) : this(widthDp, 4)

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (this.mode) {
            0, 3, 9 -> {
                // navigation bars
                val navInsets = insets.getInsets(2)
                // Bottom padding is replaced, not added to, so repeated inset passes don't grow
                // it; e.g. widthDp 16 and a bottom inset of 48 give 64.
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, widthDp + navInsets.bottom)
            }
            14 -> {
                // navigation bars together with the display cutout
                val navInsets = insets.getInsets(130)
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, widthDp + navInsets.bottom)
            }
            else -> {
                // system bars and display cutout, applied as bottom margin
                val barInsets = insets.getInsets(7)
                val cutoutInsets = insets.getInsets(128)
                val params = v.layoutParams as? FrameLayout.LayoutParams
                if (params != null) {
                    // The larger of the two bottom insets is used, e.g. bars 48, cutout 0 and
                    // widthDp 8 give 56; views without FrameLayout params are left as they are.
                    params.bottomMargin = maxOf(barInsets.bottom, cutoutInsets.bottom) + widthDp
                    v.layoutParams = params
                }
            }
        }
        return insets
    }

    override fun get_2(): Any?  {
        when(this.mode) {
            11 -> return com.vallania.sdk.video.exo.mediacodec.a.b(this.widthDp)
            10 -> return com.vallania.sdk.video.exo.mediacodec.a.a(this.widthDp)
            // widthDp is printed as a percentage in these branches, e.g. mode 7 with 50 gives
            // "Video at midpoint: 50%".
            8 -> return "Video at third quartile: " + this.widthDp + "%"
            7 -> return "Video at midpoint: " + this.widthDp + "%"
            6 -> return "Video at first quartile: " + this.widthDp + "%"
            5 -> return "Video started: " + this.widthDp + "%"
            else -> return "Sending event to server - "+ this.widthDp
        }
    }

    /**
     * The argument must have the type of the mode's branch, or the cast throws; modes other than
     * 1, 2, 4 and 12 go to the CueSink audio-session call.
     */
    override fun invoke(p1: Any?) {
        when (this.mode) {
            1 -> { (p1 as CueListener).onRepeatModeChanged(this.widthDp)}

            2 -> { (p1 as CueListener).onAudioSessionIdChanged(this.widthDp)}

            4 -> {
                (p1 as ListenerHandle)
                val impl = p1 as MetricsService
                // seeking is only ever set to true here, never cleared, while lastReason takes
                // widthDp on every call.
                if (this.widthDp == 1) {
                    impl.seeking = true
                }
                impl.lastReason = this.widthDp
            }

            12 -> { (p1 as CueSink).onRepeatModeChanged(this.widthDp)}

            else -> { (p1 as CueSink).onAudioSessionIdChanged(this.widthDp)}
        }
    }

}

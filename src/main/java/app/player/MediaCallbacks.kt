/*
 * Implements several callback interfaces in one class, with kind choosing the behavior where a
 * method has more than one. get_2, a(Bundle) and run branch on kind. The remaining overrides
 * ignore kind and act the same for every instance. a(Bundle) maps each kind to a static factory
 * that builds an object from a Bundle, and unmapped kinds share one default factory.
 */
package app.player

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.vallania.sdk.video.exo.f1_2
import com.vallania.sdk.video.exo.g2_2
import com.vallania.sdk.video.exo.h1_2
import com.vallania.sdk.video.exo.k2_2
import com.vallania.sdk.video.exo.k_2
import com.vallania.sdk.video.exo.l
import com.vallania.sdk.video.exo.l2_2
import com.vallania.sdk.video.exo.n0_2
import com.vallania.sdk.video.exo.n2_2
import com.vallania.sdk.video.exo.o_2
import com.vallania.sdk.video.exo.p0
import com.vallania.sdk.video.exo.p2_2
import com.vallania.sdk.video.exo.r1_2
import com.vallania.sdk.video.exo.r2_2
import com.vallania.sdk.video.exo.s0_2
import com.vallania.sdk.video.exo.u0_2
import com.vallania.sdk.video.exo.util.j_2
import com.vallania.sdk.video.exo.util.m_2
import com.vallania.sdk.video.exo.util.n_2
import com.vallania.sdk.video.exo.x0_2
import com.vallania.sdk.video.exo.x1_2
import com.vallania.sdk.video.exo.y0_2
import com.vallania.sdk.video.exo.z0_2
import com.vallania.sdk.video.guava.k0_2
import app.scene.SourceMarker
import metadata.FrameFilter
import reactive.CompletionAction
import reactive.ValueConsumer
import ui.view.tree.ViewListener

class MediaCallbacks(@JvmField val kind: Int) :
    k_2,
    k0_2,
    com.vallania.sdk.video.guava.d_2,
    m_2,
    ViewListener,
    CompletionAction,
    ValueConsumer,
    n_2,
    FrameFilter {

    /**
     * The marker is not stored. Every instance built this way uses kind 24, which takes the
     * default branch in get_2, a(Bundle) and run.
     */
    constructor(marker: SourceMarker) : this(24)

    override fun get_2(): Any {
        return when (kind) {
            // Kind 13 creates a fresh object on each call. Every other kind delegates to w_2.a.
            13 -> o_2()
            else -> com.vallania.sdk.video.exo.w_2.a()
        }
    }

    /**
     * Kinds 13, 14, 15 and 17, every kind from 20 up, and negative kinds all fall to the offline
     * factory.
     */
    override fun a(bundleStore: Bundle): l {
        return when (kind) {
            0 -> f1_2.a(bundleStore)
            1 -> g2_2.a(bundleStore)
            2 -> h1_2.a(bundleStore)
            3 -> k2_2.b(bundleStore)
            4 -> l2_2.b(bundleStore)
            5 -> n0_2.a(bundleStore)
            6 -> n2_2.a(bundleStore)
            7 -> p0.b(bundleStore)
            8 -> p2_2.a(bundleStore)
            9 -> r1_2.b(bundleStore)
            10 -> r2_2.a(bundleStore)
            11 -> s0_2.a(bundleStore)
            12 -> u0_2.a(bundleStore)
            16 -> x0_2.a(bundleStore)
            18 -> y0_2.a(bundleStore)
            19 -> z0_2.a(bundleStore)
            else -> com.vallania.sdk.video.exo.offline.b_2.a(bundleStore)
        }
    }

    /**
     * Sets all four padding sides from the insets read with mask 7, replacing any earlier padding.
     * It returns the same insets object it received.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.a.f(7)
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return windowInsets
    }

    override fun run() {
        // Only kind 23 logs. Every other kind does nothing.
        when (kind) {
            23 -> Log.e("TAG", "send message completed")
            else -> {}
        }
    }

    override fun a(o: Any) = (o as x1_2).onRenderedFirstFrame()
    override fun a(o: Any, j_: j_2) =
        com.vallania.sdk.video.exo.analytics.d_2.a(o as com.vallania.sdk.video.exo.analytics.b_2, j_)
    /**
     * Returns false for any arguments.
     */
    override fun evaluate(i2: Int, i3: Int, i4: Int, i5: Int, i6: Int) = false
    override fun apply(t: Any): Any =
        com.vallania.sdk.video.exo.analytics.d_2(t as com.vallania.sdk.video.exo.util.d_2)
    // The received value is ignored
    override fun accept(t: Any) {}

    companion object {
        @JvmStatic
        fun getColorMode(configuration: Configuration): Int {
            // Returns the configuration's colorMode unchanged.
            return configuration.colorMode
        }
    }

}

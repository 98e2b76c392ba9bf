// Stand-in for a Mintegral SDK internal under a compiled name (no registry serves it): the frame step that
// ad.view.CallbackAdapter posts on a frame processor's executor; nothing runs here.
package com.mbridge.msdk.system

class e_2(private val target: Any?, private val time: Long, private val flag: Boolean, private val kind: Int) : Runnable {
    override fun run() {}
}

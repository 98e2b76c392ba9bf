// Stand-in for a PubNative SDK internal under a compiled name (no registry serves it): the output-size step that
// ad.view.CallbackAdapter posts on a frame processor's executor; nothing runs here.
package net.pubnative.lite.sdk.vpaid.vast

class c_2(private val width: Int, private val height: Int, private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {}
}

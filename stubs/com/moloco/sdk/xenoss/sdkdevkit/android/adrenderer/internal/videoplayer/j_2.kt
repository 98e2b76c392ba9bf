// Stand-in for the Moloco SDK's video player under its compiled name (the SDK can't be had): whether the player is
// on screen (LiveChatVisibilityCoroutine kind 9). No Moloco ad runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer

class j_2 {
    var visible = false

    fun b(visible: Boolean) {
        this.visible = visible
    }
}

// Stand-in for a Moloco SDK client response step under its compiled name (the SDK can't be had):
// LiveChatVisibilityCoroutine kind 13 puts it on the HTTP client's response pipeline with the plugin's flag.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

class q_2(@JvmField val flag: Boolean, @JvmField val kind: Int)

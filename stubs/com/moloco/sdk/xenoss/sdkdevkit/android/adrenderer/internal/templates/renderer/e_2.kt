// Stand-in for the Moloco SDK's template web view under its compiled name (the SDK can't be had): a plain WebView.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import android.content.Context
import android.webkit.WebView

class e_2(context: Context) : WebView(context)

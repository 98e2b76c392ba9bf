package app.views

import android.webkit.WebView
import views.show

/** Readies the web chat's WebView before its page loads: the box starts gone in the layout and is shown. */
fun WebView.prepareWebView(): WebView = apply { show() }

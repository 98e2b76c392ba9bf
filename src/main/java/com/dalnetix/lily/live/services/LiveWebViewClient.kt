package com.dalnetix.lily.live.services

import android.webkit.WebViewClient

/**
 * The web-chat page's client (kind 1: the video-file Restream screen, 2: the audio Restream screen): the chat's
 * pages open inside its WebView.
 */
class LiveWebViewClient(val kind: Int) : WebViewClient()

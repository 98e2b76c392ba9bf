package com.dalnetix.lily.live.services

import android.webkit.WebViewClient

/**
 * The web view client of the Restream web chat's window (kind 0, WebChatLoader): the chat page and the
 * pages it opens stay in the window's WebView instead of opening a browser.
 */
class AccountDialogClickListener(@Suppress("unused") private val kind: Int) : WebViewClient()

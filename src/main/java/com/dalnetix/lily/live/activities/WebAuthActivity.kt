package com.dalnetix.lily.live.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebViewBinding
import app.live.stream.TwitchAuthUrls
import app.ui6.WebViewBindingInflater
import com.dalnetix.lily.live.Givens

/**
 * The in-app web sign-in, opened for Twitch when the device has no browser to take the login intent
 * (app.live.ui.GoLiveFragment, extra SERVER = TWITCH_SERVER). It loads Twitch's implicit-grant
 * authorize page; the redirect to http://localhost carries the token in its fragment, and the screen
 * finishes with that redirect as its result's data. Backing out cancels.
 */
class WebAuthActivity : Hilt_WebAuthActivity() {
    lateinit var binding: WebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBindingInflater(layoutInflater)
        setContentView(binding.root)
        setResult(RESULT_CANCELED)
        val server = intent.getStringExtra("SERVER")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onRedirect(request.url, server)
        }
        if (server == "TWITCH_SERVER") {
            binding.webView.loadUrl(TwitchAuthUrls.buildAuthUrl(Givens.twitchClientId))
        } else {
            finish()
        }
    }

    /** Ends the sign-in on the redirect to http://localhost; any other page loads in the web view. */
    fun onRedirect(url: Uri, server: String?): Boolean {
        if (url.scheme != "http" || url.host != "localhost") return false
        setResult(RESULT_OK, Intent().setData(url).putExtra("SERVER", server))
        finish()
        return true
    }
}

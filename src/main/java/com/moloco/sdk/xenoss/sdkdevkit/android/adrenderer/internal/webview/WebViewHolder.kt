/*
 * Wraps a given WebView in a (Context) -> View factory and supplies a dispose body that destroys
 * that same WebView.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * The WebView must have no parent when the factory runs, because addView throws if the child is
 * already attached to another view.
 */
internal fun WebViewHolder(webView: WebView): (Context) -> View =
    {
        val frameLayout = FrameLayout(it)

        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.visibility = View.VISIBLE
        frameLayout.addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        frameLayout
    }

internal fun WebViewDisposable(
    webView: WebView,
): DisposableEffectScope.() -> DisposableEffectResult =
    {
        onDispose {
            // After destroy the WebView is unusable, so any later WebViewHolder call with the same
            // instance would return a dead view.
            webView.destroy()
        }
    }

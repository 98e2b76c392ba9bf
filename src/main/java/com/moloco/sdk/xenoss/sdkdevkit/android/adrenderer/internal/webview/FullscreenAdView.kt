/*
 * Supplies the view builder that FullscreenAdContent expects. Each call creates a new ComposeView
 * with the fixed moloco_fullscreen_ad_view_id and renders FullscreenWebViewScreen in it.
 * adTimerTimeout and content are set once by the outer call and shared by every view this builder
 * produces.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig

import kotlinx.coroutines.flow.MutableStateFlow

internal fun FullscreenAdView(
    adTimerTimeout: Long,
    content: @Composable () -> Unit,
): (
    Context, WebView, Int, MutableStateFlow<Boolean>, (Any?) -> Unit,
    () -> Unit, () -> Unit, AdRendererConfig?, Dp, Boolean,
) -> View =
    { context, webView, closeDelay, canClose, onButtonRendered, onClose, onCloseOrSkipButtonShown, options, buttonPadding, isSkippable ->
        val layout = ComposeView(context)
        layout.id = R.id.moloco_fullscreen_ad_view_id
        layout.setContent {
            // The arguments are in a different order from the lambda's parameters: canClose comes
            // before closeDelay, and adTimerTimeout and content are inserted before options.
            FullscreenWebViewScreen(
                webView,
                canClose,
                closeDelay,
                onButtonRendered,
                onClose,
                onCloseOrSkipButtonShown,
                adTimerTimeout,
                content,
                options,
                buttonPadding,
                isSkippable,
            )
        }
        layout
    }

/*
 * Turns a fullscreenAdView builder into a (Context) -> View factory, adding defaultButtonPadding
 * and letting close run only when canClose allows it. The two overloads differ in three ways:
 * where options sits among the parameters, whether onCloseOrSkipButtonShown is passed directly or
 * wrapped, and the final flag, which is false in the first and true in the second.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.compose.ui.unit.Dp

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The guard reads canClose.value when close is triggered, not when the factory is built, so a tap
 * while the value is false is ignored and the same call runs onClose once it is true.
 */
@Suppress("LongParameterList")
internal fun FullscreenAdContent(
    fullscreenAdView: (
        Context, WebView, Int, MutableStateFlow<Boolean>, (Any?) -> Unit,
        () -> Unit, () -> Unit, AdRendererConfig?, Dp, Boolean,
    ) -> View,
    webView: WebView,
    closeDelay: Int,
    canClose: MutableStateFlow<Boolean>,
    onButtonRendered: (Any?) -> Unit,
    onCloseOrSkipButtonShown: () -> Unit,
    options: AdRendererConfig?,
    onClose: () -> Unit,
): (Context) -> View =
    {
        fullscreenAdView(
            it,
            webView,
            closeDelay,
            canClose,
            onButtonRendered,
            // Closing only takes effect once the ad allows it.
            { if (canClose.value) onClose() },
            onCloseOrSkipButtonShown,
            options,
            defaultButtonPadding,
            false,
        )
    }

/**
 * Takes options sixth, before onClose, so a positional call selects this overload by its argument
 * order.
 */
@Suppress("LongParameterList")
internal fun FullscreenAdContent(
    fullscreenAdView: (
        Context, WebView, Int, MutableStateFlow<Boolean>, (Any?) -> Unit,
        () -> Unit, () -> Unit, AdRendererConfig?, Dp, Boolean,
    ) -> View,
    webView: WebView,
    closeDelay: Int,
    canClose: MutableStateFlow<Boolean>,
    onButtonRendered: (Any?) -> Unit,
    options: AdRendererConfig?,
    onClose: () -> Unit,
    onCloseOrSkipButtonShown: () -> Unit,
): (Context) -> View =
    { context: Context ->
        fullscreenAdView(
            context,
            webView,
            closeDelay,
            canClose,
            onButtonRendered,
            { if (canClose.value) onClose() },
            { onCloseOrSkipButtonShown() },
            options,
            defaultButtonPadding,
            true,
        )
    }

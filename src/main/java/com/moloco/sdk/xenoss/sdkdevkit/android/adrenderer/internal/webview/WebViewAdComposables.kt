/*
 * Composable screens that show a WebView ad full screen on a black background and let back presses
 * close it only when a flag allows. Both Activity screens create a canClose MutableStateFlow keyed
 * on progressSec. Each passes that flow, the WebView and its callbacks to the supplied
 * AdWebViewRenderer, and a BackHandler calls onClose only while the flow holds true. The MRAID
 * screen also collects adViewModel.adState and gives it to both the renderer wrapper and
 * adContainer. WebViewWithPrivacyLink stacks the AdWebView, an optional countdown button backed by
 * a CountdownState, and a privacy link button in one Box.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.webkit.WebView

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import adcontainer.adContainer
import adview.AdWebView

import com.appodeal.ads.adapters.admobmediation.customevent.b
import com.bumptech.glide.d
import com.facebook.appevents.h
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.privacyLinkButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel

import countdown.ResultStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

val ContainerCornerRadius = 12.dp

/**
 * Shows the WebView ad inside a full-size black container and routes back presses to [onClose].
 */
@Composable
internal fun Activity.AdViewToDismiss(
    webView: WebView,
    progressSec: Int,
    onButtonRendered: (MeasuredPosition?) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: AdWebViewRenderer,
    adRendererConfig: AdRendererConfig?,
    onCloseOrSkipButtonShown: OnCloseOrSkipButtonShown,
) {
    // The black, full-size Box shows through wherever the hosted renderer does not draw.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        // Starts as closable only when progressSec is 0.
        val canClose = remember(progressSec) { MutableStateFlow(progressSec == 0) }

        // A ComposeView runs the renderer in its own composition inside an Android view, and it
        // gets the same canClose flow that the back handler reads. Whatever the renderer writes to
        // that flow decides whether back closes the ad.
        AndroidView(
            factory = { context ->
                ComposeView(context).apply {
                    setContent {
                        adWebViewRenderer(
                            webView,
                            progressSec,
                            canClose,
                            onButtonRendered,
                            onCloseOrSkipButtonShown,
                            adRendererConfig,
                            onClose,
                        )
                    }
                }
            },
        )

        // BackHandler is created with enabled = true, so this callback intercepts back
        // presses; the lambda only closes when canClose has become true.
        BackHandler(true) {
            // The flow's value is read when back is pressed, not observed, so the latest write
            // from the renderer decides.
            if (canClose.value) onClose()
        }

        d(this@AdViewToDismiss)
    }
}

/**
 * Shows the MRAID ad for the current state of [adViewModel] inside a full-size black container.
 */
@Composable
internal fun Activity.MraidAdContainerScreen(
    adViewModel: AdViewModel,
    webView: WebView,
    progressSec: Int,
    onButtonRendered: (MeasuredPosition?) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: AdWebViewRenderer,
    adRendererConfig: AdRendererConfig?,
    sendErrorReport: AdButtonRenderer?,
    onRender: AdButtonRenderer?,
    onCloseOrSkipButtonShown: OnCloseOrSkipButtonShown,
) {
    // The test tag lets UI tests find this screen's root Box by the name "MraidAdContainerScreen".
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .testTag("MraidAdContainerScreen"),
    ) {
        // Starts as closable only when progressSec is 0.
        val canClose = remember(progressSec) { MutableStateFlow(progressSec == 0) }
        // collectAsState recomposes this screen on each new adState, so the calls below always
        // receive the current state.
        val adState by adViewModel.adState.collectAsState()

        // The lambda ignores its argument, so the renderer gets the same webView, canClose and
        // callbacks whatever state is passed.
        b(adState) { _ ->
            adWebViewRenderer(
                webView,
                progressSec,
                canClose,
                onButtonRendered,
                adRendererConfig,
                onClose,
                onCloseOrSkipButtonShown,
            )
        }

        // adContainer comes after the renderer in the Box, so it draws above it.
        adContainer(adViewModel, adState, onRender, sendErrorReport)

        // Same rule as the other screen: the handler intercepts back, and closing still requires
        // canClose to be true.
        BackHandler(true) {
            if (canClose.value) onClose()
        }

        d(this@MraidAdContainerScreen)
    }
}

/**
 * Shows the WebView, an optional countdown button and the privacy link in the bottom-start corner.
 */
@Composable
private fun WebViewWithPrivacyLink(
    view: WebView,
    close: Int,
    visibleState: MutableState<Boolean>,
    onButtonRendered: (MeasuredPosition?) -> Unit,
    handleCloseAction: () -> Unit,
    onCloseOrSkipButtonShown: OnCloseOrSkipButtonShown,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    privacyLinkButtonContent: AdButtonRenderer?,
    adRendererConfig: AdRendererConfig?,
    paddingPxOnEachInsets: Dp,
    visible: Boolean,
    flowVisibility: Flow<Boolean>,
) {
    // The caller's modifier is applied first, and fillMaxSize and the background color are chained
    // after it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
    ) {
        // The WebView is the first child, so the countdown and privacy buttons added later overlay
        // it.
        AdWebView(view, Modifier.fillMaxSize(), adRendererConfig)

        // The countdown button is composed only when a renderer for it is supplied; the privacy
        // link below is shown in every case.
        if (privacyLinkButtonContent != null) {
            // Negative values are treated as 0.
            val countdownState = remember(close) { CountdownState(ResultStatus(close.coerceAtLeast(0))) }

            h(
                countdownState,
                visibleState.value,
                {
                    // visibleState is set to true before the callback runs, so the caller's state
                    // already shows the button as visible. The write also recomposes this
                    // function, and h then receives true.
                    visibleState.value = true
                    onCloseOrSkipButtonShown()
                },
                handleCloseAction,
                onButtonRendered,
                privacyLinkButtonContent,
                visible,
                flowVisibility,
            )
        }

        // privacyLinkButton returns a composable that takes the render callback, placed at the
        // bottom-start corner with equal padding on every side.
        val privacyButton = privacyLinkButton(
            Modifier
                .align(Alignment.BottomStart)
                .padding(paddingPxOnEachInsets),
        )
        // The privacy button gets the same onButtonRendered callback as the countdown button, and
        // because it is composed last it draws on top.
        privacyButton(onButtonRendered)
    }
}

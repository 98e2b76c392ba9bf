// Stand-in for the Moloco SDK's default padding of the full-screen ad's buttons (the SDK can't be had; its own value
// is not known here): no padding.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val defaultButtonPadding: Dp = 0.dp

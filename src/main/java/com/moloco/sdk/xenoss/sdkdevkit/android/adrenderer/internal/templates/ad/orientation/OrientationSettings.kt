/*
 * Pairs a requested orientation with a change permission, defaulting to Orientation.None with
 * changes allowed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation

data class OrientationSettings(
    val orientation: Orientation = Orientation.None,
    val allowOrientationChange: Boolean = true,
)

// Stand-in for the Moloco ad SDK's playlist item kind under its compiled name (the SDK is an ad service that can't be had):
// the kind of creative a template's playlist shows next.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

enum class e_2 { VAST, MRAID }

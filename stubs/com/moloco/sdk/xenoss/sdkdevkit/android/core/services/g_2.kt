// Stand-in for a Moloco SDK internal under its compiled name (the SDK can't be had): what app.effects.SwitchFunction reads or hands on; no Moloco ad runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

class g_2(val x: Float, val y: Float)

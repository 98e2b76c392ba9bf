// Stand-in for a Moloco SDK internal under its compiled name (the SDK can't be had): what app.effects.SwitchFunction reads or hands on; no Moloco ad runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

class d_2

// Stand-in for the Moloco ad renderer's internal error under its compiled name.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

class c_2(val message: String?)

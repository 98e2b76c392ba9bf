// Stand-in for the Moloco ad renderer's timeout error under its compiled name.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

class a(val message: String?)

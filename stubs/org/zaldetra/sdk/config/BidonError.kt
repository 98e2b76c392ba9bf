// Stand-in for the Bidon (zaldetra) ad SDK's error (the SDK can't be had): no fill, or another failure with its message.
package org.zaldetra.sdk.config

class BidonError(val noFill: Boolean, message: String?) : Exception(message)

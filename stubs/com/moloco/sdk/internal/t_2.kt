// Stand-in for the Moloco SDK's internal error under its compiled name (the SDK can't be had): its message.
package com.moloco.sdk.internal

class t_2(val message: String)

// Stand-in for the Moloco SDK's result type under a compiled name (the SDK can't be had): a success value or an error
// (type only; no SDK step produces one here).
package com.moloco.sdk.internal

open class c0_2<out T, out E>

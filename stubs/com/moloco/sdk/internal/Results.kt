// Stand-ins for the Moloco SDK's result cases and error under their compiled names (the SDK can't be had): a0_2 a
// failure with its error (a), b0_2 a success with its value (a), both of the result type c0_2; o_2 an SDK error with its
// message (a) and code (b).
package com.moloco.sdk.internal

class a0_2<out E>(@JvmField val a: E) : c0_2<Nothing, E>()

class b0_2<out T>(@JvmField val a: T) : c0_2<T, Nothing>()

class o_2(@JvmField val a: String, @JvmField val b: Int)

// Stand-in for the RenlaRix ad SDK (an ad service that can't be had): the receiver of a stream's values.
package com.renlarix.sdk.rx

fun interface FlowCollector<in T> {
    fun emit(value: T)
}

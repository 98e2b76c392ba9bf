// Stand-in for the Moloco SDK's metrics event builder under its compiled name (the SDK can't be had): a named event
// and its attributes.
package com.moloco.sdk.acm

class d_2(val name: String) {
    val attributes = LinkedHashMap<String, String>()

    fun a(key: String, value: String): d_2 {
        attributes[key] = value
        return this
    }
}

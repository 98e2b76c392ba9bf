// Stand-in for the Yandex Div kit (not served on Maven Central): the context a value is written in,
// which reports what fails to write.
package com.yandex.div.serialization

interface ParsingContext {
    fun logError(e: Exception)
}

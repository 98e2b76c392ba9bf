// Stand-in for a Ktor helper under its compiled name (not in the served Ktor jars): cancels a body channel that is
// not read further.
package io.ktor.utils.io

object p0 {
    @JvmStatic
    fun b(channel: ByteReadChannel) {
        channel.cancel(null)
    }
}

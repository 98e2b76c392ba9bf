/*
 * Native-playback EmbedResult holding a URL, printed as Native(url=...).
 */
package app.render

data class NativeSource(val url: String) : EmbedResult {
    override fun toString(): String = "Native(url=$url)"
}

/*
 * Embed-type EmbedResult holding a URL, printed as Embed(url=...).
 */
package app.render

data class EmbedSource(val url: String) : EmbedResult {
    override fun toString(): String = "Embed(url=$url)"
}

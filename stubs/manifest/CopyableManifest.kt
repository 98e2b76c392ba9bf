// Stand-in for media3's filterable manifest (FilterableManifest) under a short name: a copy holding only the streams asked for.
package manifest

interface CopyableManifest {
    fun copy(streamKeys: List<*>): Any
}

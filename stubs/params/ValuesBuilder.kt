// Stand-in for an HTTP client's values builder under a compiled name (the client can't be had): names with
// their values, in order.
package params

class ValuesBuilder {
    val values = LinkedHashMap<String, MutableList<String>>()

    fun appendAll(name: String, more: List<String>) {
        values.getOrPut(name) { ArrayList() }.addAll(more)
    }
}

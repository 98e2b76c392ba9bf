// Stand-ins for an SDK's indexed sources under short names.
package sources

interface Source

interface IndexedSource {
    fun get(index: Int): Source?
}

// Stand-in (called members only) for a library internal under a short package that can't be had: an indexed media
// source list as P12's app.callbacks.MultiListener implements it.
package sources

interface IndexedSource {
    fun get(index: Int): Source?
}

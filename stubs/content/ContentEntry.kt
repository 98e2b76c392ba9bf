// Stand-in for a media downloader's tracked entry under a short name: refreshed when its broadcast arrives.
package content

class ContentEntry {
    var stale = false

    fun refresh(force: Boolean) {
        stale = force
    }
}

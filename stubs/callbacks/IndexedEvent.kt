// Stand-in for media3's analytics event lambda under a short name (R8-merged; kind 28 is the one made).
package callbacks

class IndexedEvent(val kind: Int)

// Stand-in for a network library's pending response delivery under a short name: the work that runs once it is posted.
package delivery

open class PendingDelivery(val work: Runnable?) {
    fun deliver() {
        work?.run()
    }
}

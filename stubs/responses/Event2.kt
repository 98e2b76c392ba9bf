// Stand-in (called members only) for a library internal under a short package that can't be had: a future-backed event
// whose result P3's dispatch.DispatchRunnable kind 9 reads.
package responses

class Event2 {
    val resultFuture = ResultFuture()

    class ResultFuture {
        @Volatile
        var value: Any? = null
    }
}

// Stand-in for the ad SDK's remote fetch source (the SDK can't be had): the suspending steps that the
// ads.omsdk continuations (SaveContinuation, StepContinuation, MergeContinuation, SuspendCallWrapper,
// ResolveContinuation, LoadContinuation) resume.
// No remote source is reached here: each step ends at once, and a fetch finds nothing.
package ads.omsdk

class FetchSource {
    suspend fun save(value: Any?): Any? = Unit

    suspend fun step(value: Any?): Any? = Unit

    suspend fun merge(key: Any?, value: Any?): Any? = Unit

    suspend fun fetch(key: Any?, value: Any?): Any? = null

    suspend fun resolve(key: Any?, value: Any?): Any? = null

    suspend fun load(key: Any?, index: Int, value: Any?): Any? = null
}

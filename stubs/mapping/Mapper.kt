// Stand-in for WorkManager multiprocess's result mapper under the app's merged name (androidx.work:work-multiprocess,
// not served): turns one value into another.
package mapping

fun interface Mapper<I, O> {
    fun apply(input: I): O
}

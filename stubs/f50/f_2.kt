// Stand-in for RxJava 3's Schedulers under the name R8 gave it (f50.f_2): b, its io scheduler, from the served RxJava 3
// (read at each use, so RxJavaPlugins' scheduler handlers apply).
package f50

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object f_2 {
    val b: Scheduler
        get() = Schedulers.io()
}

// Stand-in for WorkManager's de-duplicating mapped LiveData observer (an anonymous class of its LiveDataUtils, not
// public): the lock, the mapping, the last value published and the LiveData publishing it. Its values are mapped on
// the task thread by app.dispatch4.DispatchRunnable kind 27.
package livedata

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData

class AuthServiceConfiguration(@JvmField val mapper: Function<Any?, Any?>, @JvmField val liveData: MutableLiveData<Any?>) {
    @JvmField
    val lock = Any()

    @JvmField
    var current: Any? = null
}

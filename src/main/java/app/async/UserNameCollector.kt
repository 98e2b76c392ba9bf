package app.async

import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.flow.FlowCollector

class UserNameCollector internal constructor(downstream: FlowCollector<Any?>, mapper: FacebookTabFragment, mode: Int) :
    FlowCollector<UserModel?> {
    val downstream: FlowCollector<Any?>
    val mapper: FacebookTabFragment
    val mode: Int // kind

    init {
        this.downstream = downstream
        this.mapper = mapper
        this.mode = mode
    }

    /**
     * Maps each user through mapper.accountKey and forwards the key downstream. Both mode values map
     * the same way, and a null user maps to null.
     */
    override suspend fun emit(value: UserModel?) {
        when (mode) {
            0 -> {
                downstream.emit(value?.let { mapper.accountKey(it) })
            }

            else -> {
                downstream.emit(value?.let { mapper.accountKey(it) })
            }
        }
    }
}

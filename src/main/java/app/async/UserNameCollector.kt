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
     * Maps each user through mapper.userKey and forwards the key downstream. Both mode values map
     * the same way, and a null user is passed to userKey unchanged.
     */
    override suspend fun emit(value: UserModel?) {
        when (mode) {
            0 -> {
                downstream.emit(mapper.userKey(value))
            }

            else -> {
                downstream.emit(mapper.userKey(value))
            }
        }
    }
}

package bus

import org.greenrobot.eventbus.EventBus

/** The app's event bus under the name P12's app.callbacks.MultiListener calls: events go to EventBus's subscribers. */
class MessageBus private constructor() {

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    companion object {
        private val shared = MessageBus()

        @JvmStatic
        fun instance(): MessageBus = shared
    }
}

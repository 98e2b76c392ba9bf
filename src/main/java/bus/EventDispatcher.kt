package bus

import org.greenrobot.eventbus.EventBus

/** The app's event bus under the name the capture code calls: events go to EventBus's subscribers. */
class EventDispatcher private constructor() {

    fun publish(event: Any) {
        EventBus.getDefault().post(event)
    }

    companion object {
        private val instance = EventDispatcher()

        @JvmStatic
        fun getInstance(): EventDispatcher = instance
    }
}

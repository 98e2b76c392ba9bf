package bus

import java.util.concurrent.CopyOnWriteArrayList

/** The app's event bus: what one screen or service publishes, every subscriber receives. */
class EventDispatcher private constructor() {

    private val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    fun subscribe(subscriber: (Any) -> Unit) {
        subscribers.add(subscriber)
    }

    fun publish(event: Any) {
        for (subscriber in subscribers) subscriber(event)
    }

    companion object {
        private val instance = EventDispatcher()

        @JvmStatic
        fun getInstance(): EventDispatcher = instance
    }
}

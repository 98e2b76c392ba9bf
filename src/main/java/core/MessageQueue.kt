package core

import java.util.Vector

/**
 * The lines an IRC client still has to send, oldest first: a producer adds a line to [items] and
 * notifies it while holding its monitor; the client's writer thread waits on it and sends them.
 */
class MessageQueue {
    val items: Vector<String> = Vector()

    /** Queues [line] and wakes the writer thread. */
    fun add(line: String) {
        synchronized(items) {
            items.addElement(line)
            (items as java.lang.Object).notify()
        }
    }
}

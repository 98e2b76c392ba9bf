package app.input

import android.view.KeyEvent

/**
 * A wrapper around a native key event.
 */
data class KeyEventWrapper internal constructor(
    /**
     * Access the underlying native key event object
     */
    val nativeKeyEvent: KeyEvent,
) {
    /**
     * Labels the output KeyEvent rather than the class name KeyEventWrapper.
     */
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}

// Stand-ins for Compose text's emoji font load state (compose-ui-text keeps it internal): a state fixed at a value, and
// EmojiCompat's init callback that sets a state to true once the emoji font loaded (a failed load leaves it false).
package emojistate

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.emoji2.text.EmojiCompat

class FixedBooleanState(override val value: Boolean) : State<Boolean>

class EmojiInitCallback(@JvmField val state: MutableState<Boolean>, @JvmField val owner: Any?) : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        state.value = true
    }
}

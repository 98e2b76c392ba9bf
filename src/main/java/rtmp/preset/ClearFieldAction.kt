/*
 * Removes every match of RtmpUrlUtils.WHITESPACE from one of the two setup inputs and writes the
 * result back, exposed as a no-argument callback.
 */
package rtmp.preset

import app.binding.RtmpPresetSetupBinding

// Action 0 cleans the server input, any other value the key input
class ClearFieldAction(
    val binding: RtmpPresetSetupBinding,
    val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // setText replaces the whole field content with the stripped string.
                binding.serverInput.setText(
                    RtmpUrlUtils.WHITESPACE.replace(
                        binding.serverInput.text.toString(),
                        ""
                    )
                )
            }

            else -> {
                binding.keyInput.setText(
                    RtmpUrlUtils.WHITESPACE.replace(
                        binding.keyInput.text.toString(),
                        ""
                    )
                )
            }
        }
    }
}

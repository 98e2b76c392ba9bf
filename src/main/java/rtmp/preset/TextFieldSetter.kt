package rtmp.preset

import app.binding.RtmpPresetSetupBinding

// Режим 0 пишет в поле сервера, любой другой — в поле ключа.
class TextFieldSetter(
    private val binding: RtmpPresetSetupBinding,
    private val mode: Int,
) : (String) -> Unit {
    /**
     * Mode is read on every call, so one setter instance always targets the same field: 0 the
     * server field, anything else the key field.
     */
    override fun invoke(it: String) {
        when (mode) {
            0 -> binding.serverInput.setText(it)
            else -> binding.keyInput.setText(it)
        }
    }
}

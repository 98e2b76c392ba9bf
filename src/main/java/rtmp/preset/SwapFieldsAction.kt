package rtmp.preset

/**
 * The hints' "swap" action: the server and key fields look swapped, so their texts trade places.
 * Kind 0 is offered under the server field, kind 1 under the key field; both swap.
 */
class SwapFieldsAction(private val editor: RtmpPresetEditor, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val binding = editor.binding
        editor.setFields(binding.keyInput.text.toString(), binding.serverInput.text.toString())
    }
}

package app.mraid.messages

import ui.action.InjectedScript

/** The log line of a document start script (kind 0: the web view can't add one; 1: it was added). */
class ScriptLogMessage(private val script: InjectedScript, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "DOCUMENT_START_SCRIPT is not supported, script not added: $script"
        else -> "Added document start script: $script"
    }
}

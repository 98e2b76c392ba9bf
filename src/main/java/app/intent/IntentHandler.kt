package app.intent

import android.content.Context
import android.content.Intent

abstract class IntentHandler {
    /**
     * Subclasses turn an input into a launch intent and map the returned result code and intent
     * back to a value.
     */
    abstract fun buildIntent(context: Context, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    open fun createDefault(context: Context, input: Any?): Analytics? = null
}

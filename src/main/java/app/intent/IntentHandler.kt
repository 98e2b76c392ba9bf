/*
 * Activity result contract shape: build the launch Intent, parse the returned result, and
 * optionally give an immediate result.
 */
package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class IntentHandler {
    abstract fun buildIntent(context: Context, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    open fun createDefault(context: Context, input: Any?): ActivityResultContract.SynchronousResult<Any?>? = null
}

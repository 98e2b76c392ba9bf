/*
 * Fetches a value on the IO dispatcher and maps it to retentionDays in uiState.
 */
package app.accountlink

import ads.animation.TaskCoroutine
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class RetentionAction(
    private val viewModel: VodsViewModel,
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO, TaskCoroutine(viewModel))
        // On Error, retentionDays keeps its previous value.
        if (result is DataResult.Success) {
            viewModel.uiState.update {
                it.copy(
                    retentionDays = when (result.value) {
                        null -> null
                        "partner", "affiliate" -> 60
                        else -> 7
                    }
                )
            }
        }
    }
}

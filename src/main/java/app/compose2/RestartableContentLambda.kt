/*
 * A Compose restartable lambda that calls AdvertisingIdProviderPrimary.Content again with its
 * stored arguments.
 */
package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.graphics.ImageContent
import app.modifier.ComposeModifier
import kotlin.jvm.internal.Lambda

class RestartableContentLambda(
    val content: ImageContent,
    val label: String,
    val model: ComposeModifier,
    val seed: Long,
    val changedFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 1 is set in the stored changed flags before updateChangedFlags. The flags parameter
        // is not read.
        val changed = updateChangedFlags(changedFlags or 1)

        AdvertisingIdProviderPrimary.Content(
            content, label, model, seed, (composer),
            changed, defaultFlags
        )
    }
}

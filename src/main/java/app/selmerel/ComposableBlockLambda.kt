/*
 * Wraps one call to Analytics.render with ten captured values so that a Composer can invoke it
 * again with its own composer. It passes ComposeUtils.updateChangedFlags(changedFlags or 1) and
 * defaultFlags unchanged; the changed argument that invoke receives is not used, so every call
 * renders with the captured flags.
 */
package app.selmerel

import app.compose.runtime.Callback
import app.compose.runtime.ComposeModifier
import app.runtime.ComposeUtils
import app.runtime.Composer
import app.graphics.blend.ViewModelState
import app.lifecycle.DiscoverViewModel
import app.lifecycle.RenderOptions
import app.ui.Analytics
import kotlin.jvm.internal.Lambda

class ComposableBlockLambda(
    val scope: ComposeModifier,
    val size: ViewState,
    val layoutState: DiscoverViewModel,
    val modifierContext: ViewModelState,
    val enabled: Boolean,
    val callback: Callback,
    val options: RenderOptions,
    val onChange: Function1<Any?, Any?>,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val composerFlags = ComposeUtils.updateChangedFlags(changedFlags or 1)
        val compositionFlags = defaultFlags

        Analytics.render(
            scope,
            size,
            layoutState,
            modifierContext,
            enabled,
            callback,
            options,
            onChange,
            composer,
            composerFlags,
            compositionFlags,
        )
    }
}

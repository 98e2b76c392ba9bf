/*
 * Composable lambda that passes its captured host, assets, modifier, result callback and click
 * handler, plus the given Composer, to Analytics.render. It ignores the changed argument and sets
 * the lowest bit of flags before passing them on, so flags 4 become 5. defaultFlags is passed
 * through unchanged.
 */
package app.painter

import app.analytics.Analytics
import app.assets.SvgAssets
import app.host.PainterHost
import app.input.ClickHandler
import app.runtime.Composer
import app.ui.ComposeModifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ComposeRenderLambda(
    val host: PainterHost,
    val state: SvgAssets,
    val actions: ComposeModifier,
    val onResult: Function1<PainterResult, Unit>,
    val theme: ClickHandler,
    val flags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Analytics.render(
            host,
            state,
            actions,
            onResult,
            theme,
            composer,
            flags or 1,
            defaultFlags
        )
    }
}

/*
 * Holds every argument of one composable call and replays that call each time the composer invokes
 * it. It stores the label, styling, click callback, alignment, highlight range and flag values. On
 * invoke it passes them, with the composer and a recomputed change mask, to m_2.H.
 */
package composeui

import app.compose.Composer
import app.compose.ComposeUtils
import app.compose.modifier.ComposeModifier
import app.compose.style.ContentStyle
import app.compose.theme.ColorScheme
import app.event.ClickEvent
import com.facebook.appevents.m_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ComposableInvoker(
    private val label: String,
    private val modifier: ComposeModifier,
    private val style: ContentStyle,
    private val onClick: (ClickEvent) -> Unit,
    private val textAlign: Int,
    private val isEnabled: Boolean,
    private val highlightStart: Int,
    private val highlightEnd: Int,
    private val colorScheme: ColorScheme,
    private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // The stored changed mask has its lowest bit set before it goes through markChanged. The
        // result is passed on in place of the flags argument the composer supplied.
        val p = ComposeUtils.markChanged(changed or 1)
        m_2.H(
            label, modifier, style, onClick, textAlign, isEnabled, highlightStart, highlightEnd, colorScheme, composer, p, defaultFlags
        )
    }


}

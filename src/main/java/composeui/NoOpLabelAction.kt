/*
 * A single shared click callback that accepts a ClickEvent and does nothing.
 */
package composeui

import app.input.ClickEvent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NoOpLabelAction : Lambda<Unit>(1), Function1<ClickEvent, Unit> {
    override fun invoke(event: ClickEvent) {}
}

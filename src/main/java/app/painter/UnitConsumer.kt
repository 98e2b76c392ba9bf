/*
 * Click callback that accepts any ClickEvent and does nothing with it.
 */
package app.painter

import app.input.ClickEvent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object UnitConsumer : Lambda<Unit>(1), Function1<ClickEvent, Unit> {
    override fun invoke(it: ClickEvent) {

    }
}

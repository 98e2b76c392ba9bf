/*
 * Provides composable three-argument lambdas that read only the second argument, as the composer,
 * and return a value picked by selector. Selector 0 returns the captured AnimationSpec, and
 * ComposeBlockLambda uses it to get the spec for a transition segment. Selector 1 builds a
 * vertical scrolling modifier chain from a ScrollState. The other two return a remembered offset
 * or insets modifier. Every branch closes each group it opens before returning, so the composer's
 * groups stay balanced.
 */
package app.callbacks

import androidx.compose.foundation.ScrollingLayoutElement
import animation.AnimationSpec
import animation.IndexedLambda
import foundation.ClipModifiers
import foundation.ScrollState
import gestures.Orientation
import gestures.ScrollableDefaults
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import layout.Insets
import layout.InsetsModifier
import layout.OffsetModifier
import platform.CompositionLocals
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.CoroutineScopeHolder
import runtime.RuntimeHelpers
import semantics.SemanticsModifiers
import ui.EmptyModifier
import unit.LayoutDirection

class ScrollableModifierLambda(
    @JvmField val capturedValue: Any?,
    @JvmField val selector: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * a1 and a3 are read in no branch; a2 must be a ComposerImpl.
     */
    override fun invoke(
        a1: Any?,
        a2: Any?,
        a3: Any?
    ): Any? {
        when (selector) {
            0 -> {
                val composer = a2 as ComposerImpl
                // The group holds no remembered values, and the captured spec comes back unchanged
                // whatever segment a1 holds.
                composer.startReplaceableGroup(438406499)
                val spec = capturedValue as AnimationSpec
                composer.end(false)
                return spec
            }

            1 -> {
                val scrollState = capturedValue as ScrollState
                val composer = a2 as ComposerImpl
                composer.startReplaceableGroup(1478351300)
                val overscrollEffect = ScrollableDefaults.overscrollEffect(composer)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                // Remembered coroutine scope tied to the composition
                var scopeHolder = composer.rememberedValue()
                // This slot is checked only against EMPTY, not against changed inputs, so the
                // scope is created once and kept across recompositions even if scrollState
                // changes.
                if (scopeHolder === ComposerConstants.EMPTY) {
                    val scope = RuntimeHelpers.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                    val holder = CoroutineScopeHolder(scope)
                    composer.updateRememberedValue(holder)
                    scopeHolder = holder
                }
                composer.end(false)
                val coroutineScope = (scopeHolder as CoroutineScopeHolder).coroutineScope
                composer.end(false)
                // The semantics block captures both the scroll state and the remembered coroutine
                // scope.
                val semanticsBlock = IndexedLambda(10, scrollState, coroutineScope)
                val empty = EmptyModifier.INSTANCE
                val semantics = SemanticsModifiers.semantics(empty, false, semanticsBlock)
                val layoutDirection = composer.consume(CompositionLocals.LOCAL_LAYOUT_DIRECTION) as LayoutDirection
                val interactionSource = scrollState.interactionSource
                val scrolling = androidx.compose.foundation.gestures.a.b(
                    empty,
                    scrollState,
                    Orientation.Vertical,
                    overscrollEffect,
                    true,
                    true,
                    null,
                    interactionSource
                )
                val element = ScrollingLayoutElement(scrollState)
                // then chains outer to inner: semantics, vertical clip, the overscroll effect's
                // modifier, the vertical scroll gesture modifier, and last the
                // ScrollingLayoutElement.
                val modifier = semantics.then(ClipModifiers.VERTICAL)
                    .then(overscrollEffect.effectModifier)
                    .then(scrolling)
                    .then(element)
                composer.end(false)
                return modifier
            }

            2 -> {
                val composer = a2 as ComposerImpl
                composer.startReplaceableGroup(-1608161351)
                val offset = capturedValue as Function1<*, *>
                composer.startReplaceableGroup(1157296644)
                // The offset lambda is the remember key: a different lambda builds a new
                // OffsetModifier, otherwise the remembered one is returned.
                val changed = composer.changed(offset)
                var modifier = composer.rememberedValue()
                if (changed || modifier === ComposerConstants.EMPTY) {
                    modifier = OffsetModifier(offset)
                    composer.updateRememberedValue(modifier)
                }
                composer.end(false)
                val result = modifier as OffsetModifier
                composer.end(false)
                return result
            }

            else -> {
                val composer = a2 as ComposerImpl
                composer.startReplaceableGroup(-1415685722)
                val insets = capturedValue as Insets
                composer.startReplaceableGroup(1157296644)
                // Same remember pattern as selector 2, keyed on the insets value. The
                // InsetsModifier is replaced only on first composition or when the insets differ
                // from the last composition.
                val changed = composer.changed(insets)
                var modifier = composer.rememberedValue()
                if (changed || modifier === ComposerConstants.EMPTY) {
                    modifier = InsetsModifier(insets)
                    composer.updateRememberedValue(modifier)
                }
                composer.end(false)
                val result = modifier as InsetsModifier
                composer.end(false)
                return result
            }
        }
    }

}

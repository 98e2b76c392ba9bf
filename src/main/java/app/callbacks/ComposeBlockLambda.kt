/*
 * Runs one of four unrelated two-argument bodies, picked by selector, over the same four captured
 * values. Selector 0 is a composable body. It turns a Transition into a remembered
 * TransitionAnimationState that tracks whether capturedC is the current or the target state. It
 * then lays out the capturedD content in a box whose layer block reads that state. Selectors 1 and
 * 2 pass the captures and the composer to other composables. Any other selector reads a ZIP extra
 * field from a BufferedSource and writes timestamps into three captured refs.
 */
package app.callbacks

import animation.AnimationSpec
import animation.AnimationVector
import animation.IndexedLambda
import animation.Transition
import animation.TransitionAnimationState
import animation.VectorConverters
import composable.ComposableLambda
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.BoxLayout
import material.ComponentColors
import material.ComponentShape
import material.ComponentState
import material.Components
import measure.Layouts
import node.UiNodeOps
import outlined.NodeSetup
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.RuntimeHelpers
import source.BufferedSource
import style.ContentStyle
import ui.Alignments
import ui.Modifier

/**
 * The captures are typed Any? and cast inside each branch, so each selector needs its own set of
 * captured types; a mismatch fails with ClassCastException when invoked.
 */
class ComposeBlockLambda(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
    @JvmField val capturedD: Any?,
    @JvmField val selector: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    constructor(
        capturedA: Any?,
        capturedB: Any?,
        capturedC: Any?,
        capturedD: Function2<*, *, *>,
        flags: Int,
        selector: Int
    ) : this(capturedA, capturedB, capturedC, capturedD, selector)

    /**
     * What a1 and a2 hold depends on selector: composer and changed mask for 0, composer only for
     * 1 and 2 (a2 unread), and header id and data length for the fallback.
     */
    override fun invoke(
        a1: Any?,
        a2: Any?
    ): Any? {
        when (selector) {
            0 -> {
                val composer = a1 as Composer
                val changed = (a2 as Number).toInt()
                // Nothing changed and the composer may skip this group
                if ((changed and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val transition = capturedA as Transition
                    val spec = capturedB as AnimationSpec
                    // Selector 0 of ScrollableModifierLambda only returns its captured spec, so
                    // animationSpec below is capturedB whatever segment is passed.
                    val specLambda = ScrollableModifierLambda(spec, 0)
                    val impl = composer as ComposerImpl
                    // Each startReplaceableGroup must be closed by end(false) in reverse order;
                    // the three ends after disposableEffect close this group and the two opened
                    // next, so adding or removing a group means rebalancing them.
                    impl.startReplaceableGroup(-1338768149)
                    val converter = VectorConverters.floatConverter
                    impl.startReplaceableGroup(-142660079)
                    val currentState = transition.currentState
                    impl.startReplaceableGroup(-438678252)
                    val targetKey = capturedC
                    // States are compared with equals. Example: current A, target B and key A give
                    // initial 1.0 and target 0.0, while key B gives 0.0 and 1.0.
                    val initialValue = if (currentState == targetKey) 1.0f else 0.0f
                    impl.end(false)
                    val targetStateValue = transition.targetStateHolder.value
                    impl.startReplaceableGroup(-438678252)
                    val targetValue = if (targetStateValue == targetKey) 1.0f else 0.0f
                    impl.end(false)
                    val animationSpec = specLambda.invoke(transition.segment, impl, 0) as AnimationSpec
                    impl.startReplaceableGroup(-304821198)
                    impl.startReplaceableGroup(1157296644)
                    val transitionChanged = impl.changed(transition)
                    var animationState = impl.rememberedValue()
                    val empty = ComposerConstants.EMPTY
                    // A new animation state is built on first composition (the slot holds EMPTY)
                    // or when a different transition is passed; otherwise the remembered instance
                    // is reused across recompositions.
                    if (transitionChanged || animationState === empty) {
                        val vector = converter.convertToVector.invoke(targetValue) as AnimationVector
                        vector.reset()
                        animationState = TransitionAnimationState(transition, initialValue, vector, converter)
                        impl.updateRememberedValue(animationState)
                    }
                    impl.end(false)
                    val state = animationState as TransitionAnimationState
                    // While seeking, both endpoints are pushed on every recomposition; otherwise
                    // only the target value and spec are updated.
                    if (transition.isSeeking) {
                        state.updateInitialAndTargetValue(initialValue, targetValue, animationSpec)
                    } else {
                        state.updateTargetValue(targetValue, animationSpec)
                    }
                    impl.startReplaceableGroup(1951134899)
                    val effectChanged = impl.changed(transition) or impl.changed(state)
                    var effect = impl.rememberedValue()
                    // The effect lambda is rebuilt when either the transition or the state
                    // changes, and it is handed to disposableEffect together with the state.
                    if (effectChanged || effect === empty) {
                        effect = IndexedLambda(3, transition, state)
                        impl.updateRememberedValue(effect)
                    }
                    val disposable = effect as Function1<*, *>
                    impl.end(false)
                    RuntimeHelpers.disposableEffect(state, disposable, impl)
                    impl.end(false)
                    impl.end(false)
                    impl.end(false)
                    impl.startReplaceableGroup(-928915735)
                    val layerChanged = impl.changed(state)
                    var layerBlock = impl.rememberedValue()
                    // The layer block depends only on the state, so it is recreated only when a
                    // new TransitionAnimationState was remembered above.
                    if (layerChanged || layerBlock === empty) {
                        layerBlock = AnimationLayerLambda(state, 1)
                        impl.updateRememberedValue(layerBlock)
                    }
                    val graphicsBlock = layerBlock as Function1<*, *>
                    impl.end(false)
                    val modifier = androidx.compose.ui.graphics.a.a(graphicsBlock)
                    val content = capturedD as Function3<Any?, Any?, Any?, Any?>
                    impl.startReplaceableGroup(733328855)
                    val measurePolicy = BoxLayout.rememberMeasurePolicy(Alignments.TOP_START, false, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = impl.compoundKeyHash
                    val localMap = impl.currentCompositionLocalScope()
                    val constructor = UiNodeOps.CONSTRUCTOR
                    val materialized = Layouts.modifierMaterializer(modifier)
                    impl.startReusableNode()
                    // A node is created on first composition and reused afterwards; the setters
                    // below run in both cases.
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.setNodeValue(measurePolicy, UiNodeOps.SET_MEASURE_POLICY, impl)
                    RuntimeHelpers.setNodeValue(localMap, UiNodeOps.SET_COMPOSITION_LOCALS, impl)
                    val setKeyHash = UiNodeOps.SET_COMPOSITE_KEY_HASH
                    // The key hash is written only for a new node or when the remembered slot no
                    // longer matches it.
                    if (impl.inserting || impl.rememberedValue() != compositeKeyHash) {
                        NodeSetup.setCompositeKeyHash(compositeKeyHash, impl, compositeKeyHash, setKeyHash)
                    }
                    NodeSetup.startContent(impl, materialized, impl, 0, 2058660585)
                    // The content receives capturedC, so each instance renders for its own state
                    // key, with a changed mask of 0.
                    content.invoke(targetKey, impl, 0)
                    NodeSetup.endContent(impl, false, true, false, false)
                }
                return Unit
            }

            1 -> {
                com.bumptech.glide.c_2.c(
                    capturedA as Function0<*>,
                    capturedB as Modifier,
                    capturedC as ContentStyle,
                    capturedD as Function2<*, *, *>,
                    a1 as Composer,
                    RuntimeHelpers.updateChangedFlags(1)
                )
                return Unit
            }

            2 -> {
                Components.component(
                    capturedA as ComponentState,
                    capturedB as ComponentColors,
                    capturedC as ComponentShape,
                    capturedD as ComposableLambda,
                    a1 as Composer,
                    RuntimeHelpers.updateChangedFlags(3073)
                )
                return Unit
            }

            else -> {
                // Reading starts at the source's current position, which must be the first data
                // byte of this extra field.
                val headerId = (a1 as Number).toInt()
                val dataSize = (a2 as Number).toLong()
                val source = capturedA as BufferedSource
                // Extended timestamp extra field (0x5455)
                if (headerId == 21589) {
                    // requiredSize counts the flags byte plus 4 bytes for each timestamp present.
                    // Example: flags 3 give 1, then 5, then 9. Flags 2 give 1+4=5. Flags 7 need
                    // 9+4=13, so a dataSize of 12 throws.
                    var requiredSize = 1L
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val flags = source.readByte().toInt()
                    val hasModified = (flags and 1) == 1
                    val hasAccessed = (flags and 2) == 2
                    val hasCreated = (flags and 4) == 4
                    if (hasModified) {
                        requiredSize = 5L
                    }
                    if (hasAccessed) {
                        requiredSize += 4L
                    }
                    if (dataSize < (if (hasCreated) requiredSize + 4L else requiredSize)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    // Timestamps are read in flag-bit order (modified, accessed, created) as
                    // little-endian Ints; multiplying by 1000L widens each to Long first. A ref
                    // whose flag is clear keeps its previous value.
                    if (hasModified) {
                        (capturedB as Ref.ObjectRef<Any?>).element = source.readIntLe() * 1000L
                    }
                    if (hasAccessed) {
                        (capturedC as Ref.ObjectRef<Any?>).element = source.readIntLe() * 1000L
                    }
                    if (hasCreated) {
                        (capturedD as Ref.ObjectRef<Any?>).element = source.readIntLe() * 1000L
                    }
                }
                // Any other header id reads nothing from the source and leaves the refs untouched.
                return Unit
            }
        }
    }

}

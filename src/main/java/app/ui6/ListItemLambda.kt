/*
 * Implements a lazy-list item body as a plain Function3 driven by a composer, so the list calls
 * invoke with the item scope, the composer and the change flags. Each call either skips, when the
 * flags and the composer say nothing changed, or builds the layout node by hand. It opens groups,
 * creates or reuses the node, pushes measure policy, locals and key hash into it, runs the
 * modifier content, emits children, then closes the groups. The mode set by the constructor
 * chooses the branch, and both branches take their colours from the ListState theme.
 */
package app.ui6

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.FillElement
import composable.ContentLambda
import composable.ContentLambdas
import content.ThemedContentLambda
import graphics.SolidBrush
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.SpacedArrangement
import layout.SpacingAnchors
import layout.VerticalArrangement
import lazylist.ItemScope
import material.IconButtons
import measure.LayoutPolicy
import measure.Materializers
import node.KeyHashSetter
import node.NodeFactory
import node.NodeSetters
import outlines.ComposeOutlines
import runtime.LocalsMap
import runtime.NodeUpdates
import runtime.SkippableWrapper
import runtime.UiComposer
import runtime.UiComposerImpl
import shape.RoundedShape
import shape.RoundedShapes
import ui.Alignments
import ui.EmptyModifier
import ui.UiModifier
import vector.IconImage

/**
 * Content of a list item. Mode 0 draws a bordered card with one row per icon/label pair,
 * mode 1 draws a box holding a round icon button.
 */
class ListItemLambda private constructor(
    val mode: Int,
    val data: Any?,
    val theme: ListState
) : Function3<ItemScope, UiComposer, Int, Unit> {

    /**
     * Mode 1, with data holding the click callback. The primary constructor is private, so these
     * two constructors are the only way in and mode is always 0 or 1.
     */
    constructor(onClick: () -> Unit, theme: ListState) : this(1, onClick, theme)

    /**
     * Mode 0, with data holding the icon/label pairs.
     */
    constructor(theme: ListState, items: List<*>) : this(0, items, theme)

    override fun invoke(scope: ItemScope, composer: UiComposer, flags: Int) {
        val modifier = EmptyModifier.INSTANCE
        when (mode) {
            0 -> {
                val items = data as List<*>
                // flags and 0x11 equals 16 only when bit 0x10 is set and bit 0x01 is clear. Flags
                // 16 gives 16 and may skip, while flags 17 gives 17 and always rebuilds. Skipping
                // also needs the composer to report it, and the group's earlier output then stays
                // in place.
                if ((flags and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    io.sentry.config.a.b(androidx.compose.foundation.layout.c_2.b(modifier, 24f), composer)
                    val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.a_4
                    val cardColor = theme.cardBackground
                    // 16 is the corner radius of both the background shape and the border shape,
                    // and it is also passed on at 172 with the bordered modifier.
                    val radius = 16f
                    val background: UiModifier = androidx.compose.foundation.a.b(fillModifier, cardColor, RoundedShapes.rounded(radius))
                    val borderColor = theme.borderColor
                    val borderShape: RoundedShape = RoundedShapes.rounded(radius)
                    val borderBrush = SolidBrush(borderColor)
                    val padded: UiModifier = androidx.compose.foundation.layout.a.f(
                        background.then(BorderModifierNodeElement(1f, borderBrush, borderShape)), radius, 14)
                    val topArrangement: VerticalArrangement = Arrangements.TOP
                    // Children of the column are spaced 12 apart, anchored at the top.
                    val spacing = SpacedArrangement(12f, SpacingAnchors.TOP_ALIGNED)
                    val impl = composer as UiComposerImpl
                    // Column layout node
                    impl.startGroup(-483455358)
                    val policy: LayoutPolicy = ColumnPolicies.column(spacing, Alignments.START, impl)
                    impl.startGroup(-1323940314)
                    val keyHash = impl.compoundKeyHash
                    val locals: LocalsMap = impl.currentLocals()
                    val factory: NodeFactory = NodeSetters.CONSTRUCTOR
                    val content: ContentLambda = Materializers.of(padded)
                    impl.startNode()
                    // On first composition a new layout node is created from the factory; on later
                    // ones the node already in this slot is reused and only updated.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    // Measure policy and locals are pushed on every run of this branch, so a
                    // reused node still receives changed locals.
                    NodeUpdates.set(policy, NodeSetters.SET_MEASURE_POLICY, impl)
                    NodeUpdates.set(locals, NodeSetters.SET_LOCALS, impl)
                    val setKeyHash: KeyHashSetter = NodeSetters.SET_KEY_HASH
                    // The key hash is written only when the node is new or the remembered value
                    // differs from the current compound key hash.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        ComposeOutlines.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    ComposeOutlines.invokeContent(0, content, SkippableWrapper(impl), impl, 2058660585)
                    impl.startContentGroup(-1570216365)
                    @Suppress("UNCHECKED_CAST")
                    for (pair in items as List<Pair<IconImage, String>>) {
                        InfoRows.show(pair.component1(), pair.component2(), theme, impl, 0)
                    }
                    ComposeOutlines.endGroups(impl, false, false, true, false)
                    impl.endGroup(false)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = data as () -> Unit
                if ((flags and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.a_4
                    val impl = composer as UiComposerImpl
                    // Box layout node
                    impl.startGroup(733328855)
                    // The box anchors its content at the top start, while the button's own
                    // modifier chain adds Alignments.ICON_ANCHOR.
                    val policy: LayoutPolicy = BoxPolicies.box(Alignments.TOP_START, false, impl)
                    impl.startGroup(-1323940314)
                    val keyHash = impl.compoundKeyHash
                    val locals: LocalsMap = impl.currentLocals()
                    val factory: NodeFactory = NodeSetters.CONSTRUCTOR
                    val content: ContentLambda = Materializers.of(fillModifier)
                    impl.startNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdates.set(policy, NodeSetters.SET_MEASURE_POLICY, impl)
                    NodeUpdates.set(locals, NodeSetters.SET_LOCALS, impl)
                    val setKeyHash: KeyHashSetter = NodeSetters.SET_KEY_HASH
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        ComposeOutlines.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    ComposeOutlines.invokeContent(0, content, SkippableWrapper(impl), impl, 2058660585)
                    // The button gets the stored onClick unchanged, draws on
                    // theme.buttonBackground in a circle, and takes its content from a
                    // ThemedContentLambda built with the same theme.
                    IconButtons.iconButton(
                        onClick,
                        androidx.compose.foundation.a.b(
                            androidx.compose.foundation.layout.c_2.e(
                                androidx.compose.foundation.layout.a.h(
                                    androidx.compose.foundation.layout.b_2.a_4.a(modifier, Alignments.ICON_ANCHOR),
                                    0f, 8f, 0f, 0f, 13),
                                36f),
                            theme.buttonBackground, RoundedShapes.CIRCLE),
                        false, null, null,
                        ContentLambdas.remember(20106918, ThemedContentLambda(theme, 15), impl),
                        impl, 196608, 28)
                    // Closes this branch's groups and node, with closing flags that differ from
                    // the column branch's call at 203.
                    ComposeOutlines.endGroups(impl, false, true, false, false)
                }
            }
        }
    }
}

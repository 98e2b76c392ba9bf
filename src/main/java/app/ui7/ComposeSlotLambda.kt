/*
 * Composable lambda with two modes chosen by type. Mode 1 looks for an inspector slot-table set on
 * the owner's view or its parent, registers the composer's slot table there and turns on
 * source-information collection. It then starts an effect keyed on the view and provides the set
 * as a composition local around a mode 0 instance. Mode 0 provides the owner's composition locals
 * for the content.
 */
package app.ui7

import android.view.View
import androidx.work.g_2
import app.compose.runtime.ComposeLambdas
import app.inspection.InspectionTables
import app.resources.InspectionIds
import app.runtime.ComposeComposer
import app.runtime.ComposeUtils
import app.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposeSlotLambda(val owner: ComposeSlotOwner, val content: Function2<Composer?, Int?, Unit?>, val type: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                val composer: Composer = p1 as Composer
                // The changed-mask test skips the body only when the inputs are reported unchanged
                // and the composer permits skipping; p2 must be a Number.
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposeComposer).getSkipping()) {
                    (composer as ComposeComposer).skipToGroupEnd()
                } else {
                    CardHolder2.provideCompositionLocals(this.owner.view, this.content, composer, 8)
                }
                return
            }

            else -> {
                val composer: Composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposeComposer).getSkipping()) {
                    (composer as ComposeComposer).skipToGroupEnd()
                } else {
                    val owner = this.owner
                    val view: View = owner.view
                    val slotTableSetId: Int = InspectionIds.inspection_slot_table_set
                    // The inspector's slot table set is looked up on the view first, then on its parent
                    var slotTables: MutableSet<Any?>? = view.getTag(slotTableSetId) as? MutableSet<Any?>
                    // Only the direct parent is consulted, and only when it is a View.
                    if (slotTables == null) {
                        val parent: View? = view.getParent() as? View
                        val parentTag: Any? = parent?.getTag(slotTableSetId)
                        slotTables = parentTag as? MutableSet<Any?>
                    }

                    // Without a set, nothing is registered, no source information is turned on,
                    // and null is provided to the children.
                    if (slotTables != null) {
                        val composerImpl = composer as ComposeComposer
                        slotTables.add(composerImpl.slotTable)
                        composerImpl.collectParameterInformation = true
                        composerImpl.sourceMarkersEnabled = true
                        composerImpl.slotTable.collectSourceInformation()
                        composerImpl.insertTable.collectSourceInformation()
                        val writer = composerImpl.writer
                        val table = writer.table
                        // The writer takes the table's source-information and called-by maps only
                        // after collection is enabled on both tables.
                        writer.sourceInformationMap = table.sourceInformationMap
                        writer.calledByMap = table.calledByMap
                    }

                    ComposeUtils.launchedEffect(view, g_2(owner, null, 1), composer)
                    // The nested mode 0 lambda shares this owner and content and is registered
                    // under a fixed key.
                    ComposeUtils.provideCompositionLocal(
                        InspectionTables.compositionLocal.provides(slotTables),
                        ComposeLambdas.composableLambda(-1193460702, ComposeSlotLambda(owner, this.content, 0), composer),
                        composer,
                        56
                    )
                }

                return
            }
        }
    }
}

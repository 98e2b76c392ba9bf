/*
 * Turns a ViewState into a two-int list holding the values of the int states in its
 * scrollPosition's holder and metadata, the same shape DispatchLambda id 1 reads back; the first
 * argument is only cast to SizeMeasure.
 */
package app.selmerel

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import app.live.dialog.SizeMeasure
import kotlin.jvm.internal.Lambda

class SizeListLambda(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(sourceBounds: Any?, itemState: Any?): Any? {
        sourceBounds as SizeMeasure
        val state = itemState as ViewState
        return listOf(
            (state.scrollPosition.holder as ParcelableSnapshotMutableIntState).intValue,
            (state.scrollPosition.metadata as ParcelableSnapshotMutableIntState).intValue,
        )
    }

    companion object {
        val INSTANCE = SizeListLambda(2)
    }
}

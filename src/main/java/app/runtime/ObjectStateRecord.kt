/*
 * Snapshot state record holding one nullable value; create and assign copy the reference between
 * records.
 */
package app.runtime

import androidx.compose.runtime.snapshots.StateRecord

internal class ObjectStateRecord(
    public var value: Any?,
) : StateRecord() {

    override fun assign(value: StateRecord) {
        this.value = (value as ObjectStateRecord).value
    }

    override fun create(): StateRecord {
        return ObjectStateRecord(value)
    }
}

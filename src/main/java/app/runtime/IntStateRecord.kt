/*
 * Snapshot state record holding one Int; create copies the current value, assign copies another
 * record's.
 */
package app.runtime

import androidx.compose.runtime.snapshots.StateRecord

internal class IntStateRecord(
    public var value: Int,
) : StateRecord() {

    override fun assign(value: StateRecord) {
        this.value = (value as IntStateRecord).value
    }

    override fun create(): StateRecord {
        return IntStateRecord(value)
    }
}

/*
 * Snapshot state record holding one Long; create copies the current value, assign copies another
 * record's.
 */
package app.runtime

import androidx.compose.runtime.snapshots.StateRecord

internal class LongStateRecord(
    public var value: Long,
) : StateRecord() {

    override fun assign(value: StateRecord) {
        this.value = (value as LongStateRecord).value
    }

    override fun create(): StateRecord {
        return LongStateRecord(value)
    }
}

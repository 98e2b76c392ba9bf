/*
 * Holds an id, a work spec and a tag set, and exposes the id's string form through `a()`.
 */
package androidx.work

import androidx.work.impl.model.WorkSpec
import java.util.UUID

abstract class c0_2(id: UUID, workSpec: WorkSpec, tags: Set<String>) {

    @JvmField
    val a: UUID = id

    @JvmField
    val b: WorkSpec = workSpec

    @JvmField
    val c: Set<String> = tags

    fun a(): String = a.toString()
}

// Stand-ins for kotlinx-coroutines internals under compiled names (internal to the served library): a job's
// link to its parent and the accessor of a job's parent handle, which is not reachable from outside the
// library, so it reads none.
package coroutinesupport

import kotlinx.coroutines.Job

interface ChildLink {
    val parent: Job?
}

object JobInternals {
    val parentHandle = ParentHandleAccess()

    class ParentHandleAccess {
        fun get(job: Any?): Any? = null
    }
}

// Stand-in for WorkManager's worker wrapper (its WorkerWrapper's fields are not public): the spec of the work it runs.
package work

import androidx.work.impl.model.WorkSpec

class WorkerWrapper(@JvmField val workSpec: WorkSpec)

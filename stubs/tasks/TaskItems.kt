// Stand-ins for an SDK's task pieces under short names (the SDK can't be had): a task item, the runnable that runs one
// on its handler, and the dialog click listener holding that runnable.
package tasks

import android.os.Handler

class TaskItem

class TaskRunnable(val owner: TaskRunnable?, val item: TaskItem?, val kind: Int) : Runnable {
    var handler: Handler? = null

    override fun run() {
    }
}

class AccountDialogClickListener(val eventDispatcher: TaskRunnable)

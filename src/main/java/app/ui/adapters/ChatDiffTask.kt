package app.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import app.dispatch4.DispatchRunnable

/**
 * ChatAdapter.updateMessagesAsync's last step, which camera.control.CameraTask kind 3 posts back to the adapter's
 * thread with the calculated diff: app.dispatch4.DispatchRunnable kind 16 shows the new messages and dispatches the
 * changes (camera.control's files cannot name that class while camera/control/DispatchRunnable.java, another class
 * of that simple name, is out).
 */
class ChatDiffTask(task: Any?, result: DiffUtil.DiffResult) : Runnable by DispatchRunnable(16, task, result)

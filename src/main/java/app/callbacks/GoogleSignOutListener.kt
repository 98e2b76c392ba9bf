package app.callbacks

import com.dalnetix.lily.live.activities.main.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The older main screen's Google sign-out end (the sign-out role of [MultiListener]): the
 * signed-in account is cleared and the server list rebinds its YouTube cell signed out.
 */
class GoogleSignOutListener(private val activity: MainActivity) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        val state = activity.billingManager
        // Clearing the account before handing the store to the server list makes its YouTube cell
        // rebind signed out.
        state.account = null
        val adapter = activity.adapter
        adapter.accountStore = state
        adapter.notifyDataSetChanged()
    }
}

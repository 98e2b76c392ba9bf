/*
 * Click handler for a DiscoverMineFragment picked by kind: kind 0 opens the discover rules, and
 * any other kind asks for confirmation before deleting data.
 */
package app.discover3

import android.view.View
import app.ads.tasks.ActionClickListener
import com.dalnetix.lily.live.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CacheClickListener(private val fragment: DiscoverMineFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            DiscoverRules.open(fragment.requireContext())
        } else {
            val context = fragment.requireContext()
            // Handed to the confirm button through ActionClickListener; kind 2 of DiscoverCallback
            // logs the event and starts clearing user data, while the keep button only closes the
            // dialog.
            val onDelete = DiscoverCallback(fragment, 2)
            MaterialAlertDialogBuilder(context).setTitle(R.string.discover_delete_data_title)
                .setMessage(R.string.discover_delete_data_body)
                .setNegativeButton(R.string.discover_keep, null)
                .setPositiveButton(R.string.discover_delete_data_confirm, ActionClickListener(onDelete, 10))
                .show()
        }
    }
}

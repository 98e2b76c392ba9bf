package app.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.async.FacebookTabFragment
import app.async.FeedAdapter
import com.dalnetix.lily.live.R

/**
 * Small click actions R8 merged into one class; [kind] picks the action. Written so far: kind 4, the
 * Facebook feed's note row ("Open Facebook", item_facebook_note), [target] its FeedAdapter.
 */
class GridMarginsLambda(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> {
                val fragment = (target as FeedAdapter).host as FacebookTabFragment
                fragment.trackFeature("open_facebook")
                val ctx = fragment.requireContext()
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"))
                    if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(ctx, R.string.facebook_tab_no_app, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

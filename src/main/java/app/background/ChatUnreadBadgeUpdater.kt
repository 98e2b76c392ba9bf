/*
 * Only a Success holding a list longer than the activity's stored chat count has an effect: it
 * records the new size and shows the separator view.
 */
package app.background

import android.view.View
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import app.binding.LivePlayerBinding

class ChatUnreadBadgeUpdater(
    private val activity: YouTubeVideoLiveActivity
) {
    suspend fun update(result: DataResult<*>) {
        if (result is DataResult.Success<*>) {
            // The cast throws if a Success holds anything other than a List.
            val size = (result.value as List<*>).size
            if (size > activity.chatMessageCount) {
                activity.chatMessageCount = (result.value as List<*>).size
                (activity.binding as LivePlayerBinding).separatorView.visibility = View.VISIBLE
            }
        }
    }
}

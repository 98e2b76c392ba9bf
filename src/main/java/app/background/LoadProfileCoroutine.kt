/*
 * Copies a successful String result into the activity's loaded text and ignores any other result,
 * then binds the profile from the current user's profile URL, which is null when there is no user.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult

internal suspend fun loadProfileCoroutine(result: DataResult<Any>, activity: TwitchVideoLiveActivity) {
    if (result is DataResult.Success) {
        if (result.value is String) {
            activity.loadedText = result.value as String
        }
    }
    val uid = activity.liveViewModel.getUser()?.profileUrl
    activity.bindProfile(uid)
}

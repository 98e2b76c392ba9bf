package app.live.ui

import androidx.preference.Preference
import kotlinx.coroutines.CoroutineScope

/**
 * The information list's job on each resume (kind 1): the YouTube entry names the linked YouTube
 * account, which may have changed while the screen was away.
 */
class FragmentCoroutineTask(
    private val fragment: InfoFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val name = fragment.infoBinding.saveAccountManager.streamerUser?.userName ?: return
        fragment.findPreference<Preference>("verify_youtube")?.summary = name
    }
}

/*
 * Applies one PromotionDoc through the channel repository: kind 0 marks it hidden for the user;
 * any other kind shares it as a channel.
 */
package app.discover3

import app.discover.SharePicks
import app.discover.SuccessResult
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc

internal class PromotionDocCoroutine(
    private val kind: Int,
    private val manager: ChannelViewModel,
    private val doc: PromotionDoc
) {
    suspend fun run() {
        if (kind == 0) {
            manager.channelRepository.markUserHidden(doc)
        } else {
            val repo = manager.channelRepository
            // Fields are passed by position, so their order must match ChannelInfo's constructor.
            val info = ChannelInfo(
                doc.platform,
                doc.channelId,
                doc.handle,
                doc.name,
                doc.avatarUrl,
                doc.description,
                doc.followers,
                doc.followersHidden,
                doc.bannerUrl,
            )
            val picks = SharePicks(doc.languages, doc.category, doc.game)
            val result = repo.handleSharedChannel(info, picks)
            // Any result other than SuccessResult ends the coroutine with an exception naming that
            // result.
            if (result !is SuccessResult) {
                throw IllegalStateException("show again: $result")
            }
        }
    }
}

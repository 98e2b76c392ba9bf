package app.sync

import app.schedule.ScheduledBroadcast

/**
 * A saved schedule entry updated from its platform's listing: the platform's title, start, privacy,
 * link and pictures win; what only this device knows (reminder, cover, live mode, creation time)
 * stays.
 */
fun mergeWithListing(saved: ScheduledBroadcast, listed: ScheduledBroadcast): ScheduledBroadcast =
    saved.copy(
        title = listed.title,
        scheduledStartMs = listed.scheduledStartMs,
        privacy = listed.privacy,
        thumbUrl = listed.thumbUrl ?: saved.thumbUrl,
        linkUrl = listed.linkUrl ?: saved.linkUrl,
        description = listed.description ?: saved.description,
    )

package publish

import app.discover.TopResult

// The ways a channel share can end besides success (app.discover.SuccessResult) or an error
// (app.discover.Failed), as app.discover.ChannelPromotionManager returns them and the add-channel
// sheet (app/discover3/MineFlowCollector) shows them.

/** The channel is held by another user's promotion: pick another channel. */
object AlreadyClaimed : TopResult

/** The channel is banned from the feed. */
object Banned : TopResult

/** The channel was reported three times or more and is hidden. */
object SlotReported : TopResult

/** The platform's sign-in is not linked to the user any more: link it again. */
object NeedsRelink : TopResult

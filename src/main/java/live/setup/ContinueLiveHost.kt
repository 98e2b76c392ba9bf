package live.setup

/**
 * A screen whose live broadcast goes on once YouTube's set-up is done: the set-up sheet opened for an
 * API error tells the flow to continue (its "continue_live" argument) when its host is one.
 */
interface ContinueLiveHost

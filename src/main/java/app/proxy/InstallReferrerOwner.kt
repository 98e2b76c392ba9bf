package app.proxy

/**
 * The live quality chip's anchors (app.live.jobs.LiveQualityChip): the ids of the views the chip sits above in
 * portrait, as an IntArray in [referencedIds] (the chip's barrier takes them). R8 merged other roles into this name
 * (AccountManager2's callbacks, PieceCache's drawer); those are written where their callers come in.
 */
class InstallReferrerOwner(val referencedIds: Any?)

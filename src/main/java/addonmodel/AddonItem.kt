package addonmodel

/** One addon of the camera live's addon editor; [isPro] ones need pro access. */
class AddonItem(val id: String, val isPro: Boolean)

/** An addon's state in the editor's list; locked addons are dropped from it without pro access. */
class AddonItemState(val isLocked: Boolean)

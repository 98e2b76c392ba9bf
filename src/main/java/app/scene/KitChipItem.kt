package app.scene

/** A kit chip as the kit row shows it (BroadcastController.refreshKitList), held by [KitCard]. */
typealias KitChipItem = KitCard

package app.scene

/** A kit chip as the kit row shows it (BroadcastController.refreshKitList), held by the first commit's [KitCard]. */
typealias KitChipItem = KitCard

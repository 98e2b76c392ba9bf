package appstate

/** The floating service's shield lock: [isUnlocked] once the user unlocked it (DialogClickListener kind 1). */
class ShieldState {
    var isUnlocked = false
}

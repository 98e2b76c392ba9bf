package device

/** The device's health warnings the game live's dashboard peeks at: it runs hot, or its battery is low. */
enum class HealthWarning { HOT, BATTERY }

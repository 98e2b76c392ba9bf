package app.dashboard

/** A fix that a health verdict suggests: HIGH plug in the charger, MEDIUM turn the camera off, LOW lower the quality. */
enum class QualityLevel { HIGH, MEDIUM, LOW }

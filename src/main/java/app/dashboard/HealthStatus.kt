package app.dashboard

/** Health level of the live; the dashboards colour it green, orange and red in this order. */
enum class HealthStatus { OK, WARN, BAD }

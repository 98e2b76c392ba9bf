package app.dashboard

/**
 * The one issue a health verdict names: the stream is down, the device is hot, the battery is low,
 * or the upload link is weak (DashboardUi's names; DashboardPanel2 calls them NETWORK_DOWN, THERMAL,
 * BATTERY and NETWORK_WEAK).
 */
enum class ConnectionState { STREAM_DOWN, HOT, BATTERY, LINK }

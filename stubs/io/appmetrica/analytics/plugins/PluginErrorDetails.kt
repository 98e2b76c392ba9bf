// Stand-in for AppMetrica's plugin error details (the SDK can't be had).
package io.appmetrica.analytics.plugins

class PluginErrorDetails(val message: String?)

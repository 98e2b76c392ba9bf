// Stand-in for AppMetrica's plugin error details (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}

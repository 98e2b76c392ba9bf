package app.httpclient

import app.callbacks.ConfigChain
import app.scene.DispatchFunction
import io.ktor.client.plugins.HttpClientPlugin

class HttpClientBuilder {

    @JvmField
    var expectSuccess: Boolean = true

    @JvmField
    var followRedirects: Boolean = true

    // Applied to the engine configuration when the client is created.
    @JvmField
    val defaultRequest = DispatchFunction(14)

    @JvmField
    val pluginConfigs = LinkedHashMap<Any?, Any?>()

    @JvmField
    val installers = LinkedHashMap<Any?, Any?>()

    @JvmField
    val pluginAttributes = LinkedHashMap<Any?, Any?>()

    /**
     * Every call chains another configure block, but the installer is registered only once per
     * plugin key.
     */
    fun install(plugin: HttpClientPlugin<*, *>, configure: Function1<Any?, Unit>) {
        val function1 = pluginConfigs[plugin.key] as Function1<*, *>?
        // Chains the new configure block after any block registered earlier for the same plugin.
        pluginConfigs[plugin.key] = ConfigChain(27, function1, configure)
        if (installers.containsKey(plugin.key)) {
            return
        }
        // The installer applies every configure block chained for this plugin key.
        installers[plugin.key] = Callback2(plugin, 0)
    }
}

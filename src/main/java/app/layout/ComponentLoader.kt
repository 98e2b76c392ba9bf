package app.layout

import android.content.Context
import android.content.res.AssetManager
import catalog.Catalog
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * The component library: the catalog and templates shipped in the app's assets
 * (live_components/catalog.json, live_components/templates/...) and the remote catalog snapshot
 * that RemoteComponentStore installs under [remoteRoot] and swaps in under [lock].
 */
class ComponentLoader(private val assets: AssetManager, val remoteRoot: File) {
    val lock = Any()
    private var snapshot: Catalog? = null
    private var bundled: List<CatalogEntry>? = null
    private val templates = HashMap<String, ComponentTemplate?>()

    /** The remote catalog in use, or null while only the shipped one is. */
    fun openSnapshot(): Catalog? = synchronized(lock) { snapshot }

    fun setSnapshot(catalog: Catalog?) {
        synchronized(lock) {
            snapshot = catalog
            templates.clear()
        }
    }

    /**
     * The template of [id] in the catalog in use (a downloaded file of the remote snapshot, else
     * the shipped one), parsed once; null when that catalog does not list it or its file is
     * missing or refused.
     */
    fun getTemplate(id: String): ComponentTemplate? = synchronized(lock) {
        templates.getOrPut(id) { readTemplate(id) }
    }

    private fun readTemplate(id: String): ComponentTemplate? {
        val remote = snapshot
        val entry = (remote?.entries ?: loadCatalog()).firstOrNull { it.id == id } ?: return null
        val text = if (remote != null && id in remote.localIds) {
            try {
                File(remote.dir, "templates/${entry.file}").readText(Charsets.UTF_8)
            } catch (e: IOException) {
                null
            }
        } else {
            readAsset("live_components/templates/${entry.file}")
        } ?: return null
        return (parseCatalogJson(text) as? TemplateOk)?.template
    }

    /** The shipped catalog's entries, read once; empty when it is missing or unreadable. */
    fun loadCatalog(): List<CatalogEntry> = synchronized(lock) {
        bundled ?: readBundled().also { bundled = it }
    }

    /** The text of a shipped asset, or null when there is none. */
    fun readAsset(path: String): String? = try {
        assets.open(path).use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: IOException) {
        null
    }

    private fun readBundled(): List<CatalogEntry> {
        val text = readAsset("live_components/catalog.json") ?: return emptyList()
        return try {
            val items = JSONObject(text).getJSONArray("items")
            List(items.length()) { CatalogEntry.fromJson(items.getJSONObject(it)) }
        } catch (e: JSONException) {
            AppLogger.error("shipped catalog corrupt")
            emptyList()
        }
    }

    companion object {
        /** The one loader of the app, built on first use by ComponentHelper's getInstance. */
        @Volatile
        var instance: ComponentLoader? = null

        fun getInstance(context: Context): ComponentLoader = with(ComponentHelper) { context.getInstance() }
    }
}

package app.scene

import android.content.res.AssetManager
import app.layout.ComponentLoader
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The scene kits shipped in the app's assets (live_components/kits/<id>.json), each manifest read
 * by [SceneConfigParser] against the component [catalog] in use; read once, in file-name order.
 */
class KitRepository(private val assets: AssetManager, private val catalog: ComponentLoader) {
    val kits: List<ThemeKit> by lazy { readKits() }

    /** The kit of [id], or null when no shipped kit has it. */
    fun findKit(id: String?): ThemeKit? = kits.firstOrNull { it.id == id }

    private fun readKits(): List<ThemeKit> {
        val files = try {
            assets.list("live_components/kits")
        } catch (e: IOException) {
            null
        } ?: return emptyList()
        val known = (catalog.openSnapshot()?.entries ?: catalog.loadCatalog()).mapTo(HashSet()) { it.id }
        return files.sorted().mapNotNull { file ->
            val text = catalog.readAsset("live_components/kits/$file") ?: return@mapNotNull null
            val result = try {
                SceneConfigParser.parseTemplate(JSONObject(text)) { it in known }
            } catch (e: JSONException) {
                LoadResult.Rejected("invalid JSON")
            }
            when (result) {
                is LoadResult.Ok -> result.kit
                is LoadResult.Rejected -> {
                    AppLogger.error("kit $file: ${result.reason}")
                    null
                }
            }
        }
    }
}

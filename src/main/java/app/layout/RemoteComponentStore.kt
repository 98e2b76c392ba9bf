/*
 * Brings a numbered remote component set into use, or clears it. applyVersion gives up on version
 * zero or below, or on a version the catalog already holds. Otherwise syncVersion reads the remote
 * index and checks each row. It reuses a bundled template whose hash matches and downloads and
 * validates the rest into a staging folder. That folder is renamed to v<version>, the "current"
 * marker is switched and older folders are pruned. The catalog lock is taken only to read the
 * snapshot or the catalog.
 */
package app.layout

import app.core.AppContext
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps verified remote component sets on disk and reports what was accepted.
 */
class RemoteComponentStore(
    private val root: File,
    private val fetcher: StorageDownloader,
    private val catalog: ComponentLoader,
) {

    /**
     * A version of zero or less drops the snapshot, the "current" marker and every version folder.
     * Only an IOException becomes Failed, and the staging folder is deleted on every path out.
     */
    fun applyVersion(version: Int): Placeable {
        if (version <= 0) {
            val had = synchronized(catalog.lock) { catalog.openSnapshot()?.version ?: 0 }
            if (had != 0) catalog.setSnapshot(null)
            File(root, "current").delete()
            pruneVersions(keep = null)
            return LiveStateHolder
        }

        val already = synchronized(catalog.lock) { catalog.openSnapshot()?.version ?: 0 }
        if (already == version) return BgmPlayer
        val staging = File(root, ".staging-v$version")
        return try {
            syncVersion(version, staging)
        } catch (t: IOException) {
            AppContext.apiBridge.logWarningToAll()
            Failed(t.message ?: t::class.java.simpleName)
        } finally {
            staging.deleteRecursively()
        }
    }

    private fun syncVersion(version: Int, staging: File): Switched {
        val started = System.currentTimeMillis()
        val dir = "live_components/v$version"

        val raw = fetcher.download(524288, "$dir/catalog.json")
            .toString(Charsets.UTF_8)
        val rows = try {
            val obj = JSONObject(raw)
            // An index without "version" counts as the requested one, so only an explicit mismatch
            // is rejected.
            val v = obj.optInt("version", version)
            if (v != version) throw IOException("index says version $v, expected $version")
            obj.getJSONArray("items")
        } catch (e: JSONException) {
            throw IOException("index unreadable: ${e.message}")
        }

        val listed = HashSet<String>()
        val entries = ArrayList<EntryKey>()
        // At most 1000 rows are read. Rows that are not objects or that fail to parse are skipped
        // without logging.
        for (i in 0 until rows.length().coerceAtMost(1000)) {
            val o = rows.optJSONObject(i) ?: continue
            val e = try {
                CatalogEntry.fromJson(o)
            } catch (e: JSONException) {
                continue
            }
            // listed.add runs last, so an id counts as taken only once the other checks pass. A
            // later row with the same id then fails. Example: type "badge" with file
            // "badge/x.json" passes the prefix check.
            val ok = e.type in ComponentTemplate.SUPPORTED_TYPES &&
                    namePattern.matches(e.id) &&
                    jsonPathPattern.matches(e.file) &&
                    e.file.startsWith("${e.type}/") &&
                    listed.add(e.id)
            if (!ok) {
                AppContext.apiBridge.logErrorToAll()
                continue
            }
            // A hash that is not 64 lowercase hex digits becomes null, which turns off the hash
            // checks for that row.
            entries.add(EntryKey(e, o.optString("sha256").takeIf { sha256Pattern.matches(it) }))
        }

        // Leftovers are removed first because mkdirs returns false when the folder already exists.
        staging.deleteRecursively()
        if (!File(staging, "templates").mkdirs()) throw IOException("cannot create ${staging.name}")

        val accepted = ArrayList<CatalogEntry>()
        val downloaded = HashSet<String>()
        val failures = ArrayList<String>()
        var bodyBytes = 0L
        for (key in entries) {
            // The 60-second limit counts from the index download. Going past it aborts the whole
            // version, not just this entry.
            if (System.currentTimeMillis() - started > 60000L) {
                throw IOException("timed out")
            }
            val entry = key.entry

            val shipped = synchronized(catalog.lock) {
                catalog.loadCatalog().firstOrNull { it.id == entry.id }
            }
            val onDisk = shipped?.let { catalog.readAsset("live_components/templates/${it.file}") }
            // A bundled template is reused only when the row carries a hash and it matches.
            // Nothing is written to staging, and "local" stays false.
            if (onDisk != null && key.key != null &&
                sha256Hex(onDisk.toByteArray(Charsets.UTF_8)) == key.key
            ) {
                accepted.add(entry)
                continue
            }


            // The budget is checked before each download, so the last body can take the total past
            // 8388608 bytes.
            if (bodyBytes >= 8388608L) {
                failures.add("${entry.id}: size budget")
                continue
            }

            val body = try {
                fetcher.download(65536, "$dir/templates/${entry.file}")
            } catch (e: LayoutException) {
                failures.add("${entry.id}: missing")
                continue
            }
            bodyBytes += body.size


            // The body must match the hash, then parse as a template whose id and type equal the
            // row's.
            val failure = when {
                key.key != null && sha256Hex(body) != key.key -> "sha256 mismatch"
                else -> when (val c = parseCatalogJson(body.toString(Charsets.UTF_8))) {
                    is TemplateOk -> when {
                        c.template.id != entry.id -> "id ${c.template.id} != row"
                        c.template.type != entry.type -> "type ${c.template.type} != row"
                        else -> null
                    }
                    is RejectedResult -> c.reason
                    // parseCatalogJson gives only the two results above.
                    else -> c.toString()
                }
            }
            if (failure != null) {
                failures.add("${entry.id}: $failure")
                continue
            }

            // jsonPathPattern already limits entry.file to one lowercase folder and a file name,
            // so the file lands under templates.
            val out = File(staging, "templates/${entry.file}")
            out.parentFile?.mkdirs()
            out.writeBytes(body)
            accepted.add(entry)
            downloaded.add(entry.id)
        }

        // The rewritten index lists bundled and downloaded entries alike, and "local" tells them
        // apart.
        val array = org.json.JSONArray()
        for (e in accepted) {
            array.put(
                JSONObject()
                    .put("id", e.id)
                    .put("type", e.type)
                    .put("archetype", e.archetype)
                    .put("pro", e.pro)
                    .put("fit", e.fit.key)
                    .put("file", e.file)
                    .put("local", e.id in downloaded)
                    .apply {
                        e.season?.let { put("season", it) }
                        if (e.tags.isNotEmpty()) put("tags", org.json.JSONArray(e.tags))
                        if (e.unlisted) put("unlisted", true)
                        if (e.featured) put("featured", true)
                    },
            )
        }
        File(staging, "catalog.json").also {
            it.writeText(JSONObject().put("v", 1).put("version", version).put("items", array).toString())
        }


        val finalDir = File(root, "v$version")
        finalDir.deleteRecursively()
        // If the rename fails, staging is still removed by applyVersion's finally.
        if (!staging.renameTo(finalDir)) throw IOException("cannot move v$version into place")
        val freshCatalog = loadCatalog(finalDir)
            ?: throw IOException("v$version unreadable after write")



        // The marker is written to a temp file and renamed, so a failed write never touches the
        // old "current". The snapshot changes only after the switch succeeds.
        val cur = File(root, "current.tmp")
        cur.writeText(version.toString())
        if (!cur.renameTo(File(root, "current"))) throw IOException("cannot switch remote components to v$version")
        catalog.setSnapshot(freshCatalog)
        pruneVersions(keep = version)
        failures.forEach { AppContext.apiBridge.logErrorToAll() }
        AppContext.apiBridge.logTraceToAll()
        return Switched(version, downloaded.size, failures)
    }

    /**
     * Deletes every folder whose name starts with "v" or ".staging-" except v<keep>. A null keep
     * deletes them all, and plain files are left alone.
     */
    private fun pruneVersions(keep: Int?) {
        root.listFiles()?.forEach { dir ->
            if (!dir.isDirectory) return@forEach
            val stale = (dir.name.startsWith("v") || dir.name.startsWith(".staging-")) &&
                    dir.name != keep?.let { "v$it" }
            if (stale) {
                dir.deleteRecursively()
            }
        }
    }

    companion object {

        private val sha256Pattern = Regex("^[0-9a-f]{64}$")


        val syncRunning = AtomicBoolean(false)



        /**
         * Ids are 1 to 96 characters and start with a lowercase letter or digit.
         */
        val namePattern = Regex("^[a-z0-9][a-z0-9._-]{0,95}$")
        /**
         * The folder and file name cannot start with a dot, so ".." cannot appear as a segment.
         */
        private val jsonPathPattern = Regex("^[a-z0-9]+/[a-z0-9][a-z0-9._-]{0,95}\\.json$")
    }
}

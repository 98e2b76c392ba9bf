package app.shorts

import ads.ShortsEditSpec
import android.content.Context
import ads.parseShortsProject
import java.io.File

/**
 * Reads saved [ShortsEditSpec] projects kept one-per-file under the app's
 * internal `shorts_projects/` directory, keyed by the short's display name.
 */
internal class ShortsProjectStore(context: Context) {

    private val projectsDir = File(context.filesDir, "shorts_projects")

    /**
     * The file holding the project for the published short whose display name
     * is [displayName]. Characters outside letters, digits, '.', '_' and '-' are
     * replaced so the name stays inside [projectsDir].
     */
    fun fileFor(displayName: String): File {
        // Each disallowed character becomes one underscore, e.g. "my clip/1.mp4" gives
        // "my_clip_1.mp4.json", so no separator can leave projectsDir.
        val safe = displayName.replace(invalidFileChars, "_") + ".json"
        return File(projectsDir, safe)
    }

    /**
     * The saved edit spec for [shortFileName], or null when there isn't one or it
     * can't be read/parsed (so callers fall back to re-editing the final short).
     */
    fun loadProject(shortFileName: String): ShortsEditSpec? {
        // A missing path or a directory yields null without reading anything.
        val file = fileFor(shortFileName).takeIf { it.isFile } ?: return null
        // Read or parse failures, and a result of the wrong type, all become null instead of
        // throwing.
        return runCatching { parseShortsProject(file.readText(Charsets.UTF_8)) }
            .getOrNull()
    }

    private companion object {
        val invalidFileChars = Regex("[^A-Za-z0-9._-]")
    }
}

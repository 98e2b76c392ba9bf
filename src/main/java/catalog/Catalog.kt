package catalog

import app.layout.CatalogEntry
import java.io.File

/** The component catalog stored in [dir] (catalog.json): its [version], entries, and the ids whose templates are on disk. */
class Catalog(
    val version: Int,
    val entries: List<CatalogEntry>,
    val dir: File,
    val localIds: Set<String>,
)

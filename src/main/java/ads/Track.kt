package ads

/** A bundled music track of the shorts editor: [id] is its asset path, [credit] the attribution shown under it. */
data class Track(val id: String, val title: String, val credit: String?)

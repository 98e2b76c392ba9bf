/*
 * Carries a server and stream key split from one key-field entry.
 */
package rtmp.preset

// Сервер+ключ одной строкой.
data class BothInOneKey(val server: String, val key: String) : Event2 {
    override fun toString() = "BothInOne(server=$server, key=$key)"
}

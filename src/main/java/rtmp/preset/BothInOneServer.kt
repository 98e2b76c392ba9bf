package rtmp.preset

// К серверу пришла и часть ключа.
data class BothInOneServer(val server: String, val key: String) : AdvertisingIdManager {
    /**
     * Same text as the key variant; toString output alone cannot tell which field the split came
     * from.
     */
    override fun toString() = "BothInOne(server=$server, key=$key)"
}

// Stand-in for the BidMachine SDK's signal encoding helpers (the SDK can't be had) that ads.omsdk.MaskedSignalsFiller
// uses: text as UTF-8 bytes, numbers as their 4 big-endian bytes, a list of maps as a JSON array.
package encoding

import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

fun String.stringToBytes(): ByteArray = toByteArray(Charsets.UTF_8)

fun Int.intToBytes(): ByteArray = ByteBuffer.allocate(4).putInt(this).array()

fun Float.floatToBytes(): ByteArray = ByteBuffer.allocate(4).putFloat(this).array()

fun List<Map<String, Any?>>.toJsonArray(): JSONArray = JSONArray().also { array -> forEach { array.put(JSONObject(it)) } }

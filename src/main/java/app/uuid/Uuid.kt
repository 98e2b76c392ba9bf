package app.uuid

import hex.HexDigits
import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A 128-bit UUID.
 */
class Uuid(
  /** The most significant 64 bits of the UUID. */
  val mostSignificantBits: Long,
  /** The least significant 64 bits of the UUID. */
  val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {

  /** Compares this UUID with [other] as unsigned values, most significant bits first. */
  override fun compareTo(other: Uuid): Int {
    // Unsigned comparison puts a half with its top bit set after one without, unlike signed order.
    if (this.mostSignificantBits != other.mostSignificantBits) {
      return java.lang.Long.compareUnsigned(this.mostSignificantBits, other.mostSignificantBits)
    } else {
      return java.lang.Long.compareUnsigned(this.leastSignificantBits, other.leastSignificantBits)
    }
  }

  /**
   * Replaces this UUID with a [UuidProxy] when it is serialized.
   *
   * @return [UuidProxy] the serialized form of this UUID
   */
  private fun writeReplace(): Any {
    // The stream holds only the proxy, which resolves back to a Uuid when read.
    return UuidProxy().apply {
      this.mostSignificantBits = this@Uuid.mostSignificantBits
      this.leastSignificantBits = this@Uuid.leastSignificantBits
    }
  }

  /** Rejects direct deserialization; instances are restored through [UuidProxy]. */
  @Throws(InvalidObjectException::class)
  private fun readObject(stream: ObjectInputStream) {
    // Streams written through writeReplace never carry a Uuid directly, so any that does is
    // rejected.
    throw InvalidObjectException("Deserialization is supported via proxy only")
  }

  /** Returns this UUID as a hyphenated hexadecimal string. */
  override fun toString(): String {
    // 36 bytes hold 32 hex digits and 4 hyphens in groups of 8-4-4-4-12.
    val result = ByteArray(36)
    // Each call writes the hex digits of bytes [start, end) of the value at the given offset.
    HexDigits.writeHex(mostSignificantBits, 0, 0, 4, result)
    result[8] = '-'.code.toByte()
    // Bytes 4 to 6 of the high half give 4 digits at offsets 9 to 12.
    HexDigits.writeHex(mostSignificantBits, 9, 4, 6, result)
    result[13] = '-'.code.toByte()
    HexDigits.writeHex(mostSignificantBits, 14, 6, 8, result)
    result[18] = '-'.code.toByte()
    HexDigits.writeHex(leastSignificantBits, 19, 0, 2, result)
    result[23] = '-'.code.toByte()
    // Bytes 2 to 8 of the low half give the last 12 digits at offsets 24 to 35.
    HexDigits.writeHex(leastSignificantBits, 24, 2, 8, result)

    return String(result)
  }

  /** Returns a hash code for this UUID. */
  override fun hashCode(): Int {
    // Long.hashCode then folds the high and low 32 bits together.
    return (mostSignificantBits xor leastSignificantBits).hashCode()
  }

  /** Returns true if [other] is a [Uuid] with the same value. */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Uuid) return false
    if (this.mostSignificantBits != other.mostSignificantBits) return false
    return this.leastSignificantBits == other.leastSignificantBits
  }

  companion object {

    /** The nil UUID, with all 128 bits set to zero. */
    @JvmField
    val NIL_UUID: Uuid = Uuid(0L, 0L)
  }
}

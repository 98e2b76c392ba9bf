package app.uuid

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Serialized form of [Uuid]; it resolves back to a [Uuid] when deserialized.
 */
internal class UuidProxy : Externalizable {
  var mostSignificantBits: Long = 0L
  var leastSignificantBits: Long = 0L

  /** @return [Uuid.NIL_UUID] if both halves are zero, else a new [Uuid]. */
  private fun readResolve(): Any {
    // A nil value resolves to the shared NIL_UUID instead of a new instance.
    val mostSignificantBits = this.mostSignificantBits
    val leastSignificantBits = this.leastSignificantBits
    return if (mostSignificantBits == 0L && leastSignificantBits == 0L) Uuid.NIL_UUID
    else Uuid(mostSignificantBits, leastSignificantBits)
  }

  @Throws(IOException::class)
  override fun writeExternal(output: ObjectOutput) {
    // The field order must match readExternal: high half then low half, 16 bytes in all.
    output.writeLong(mostSignificantBits)
    output.writeLong(leastSignificantBits)
  }

  @Throws(IOException::class)
  override fun readExternal(input: ObjectInput) {
    // Reads in the same order writeExternal wrote, so the halves are not swapped.
    mostSignificantBits = input.readLong()
    leastSignificantBits = input.readLong()
  }
}

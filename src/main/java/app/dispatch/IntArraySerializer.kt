/*
 * Serializes a UIntArray as a sequence of Int elements through the primitive-array serializer
 * base. Reading decodes each element as an Int, converts it to UInt and appends it to the builder.
 * Writing does the reverse for the first size entries.
 */
package app.dispatch

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

object IntArraySerializer : PrimitiveArraySerializer<UInt, UIntArray, UIntArrayBuilder>(UInt.serializer()) {

    override fun UIntArray.collectionSize(): Int {
        return size
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UIntArrayBuilder) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeInt().toUInt())
    }

    override fun UIntArray.toBuilder(): UIntArrayBuilder {
        return UIntArrayBuilder(this)
    }

    override fun empty(): UIntArray {
        return UIntArray(0)
    }

    override fun writeContent(encoder: CompositeEncoder, content: UIntArray, size: Int) {
        for (i in 0 until size) {
            // The Int conversion keeps the bits, so 4294967295u is written as -1 and read back in
            // readElement as 4294967295u.
            encoder.encodeInlineElement(descriptor, i).encodeInt(content[i].toInt())
        }
    }
}

// Stand-in for an RTMP library's AMF0 null value under a short name (R8-merged; kind 0 is the one made): one null marker byte.
package amf

import java.io.OutputStream

class AmfEmptyValue(val kind: Int) {
    fun writeTo(out: OutputStream) {
        out.write(0x05)
    }
}

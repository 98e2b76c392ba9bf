/*
 * Turns a list of Header objects into a flat array of alternating name and value byte arrays,
 * base64-decoding the value of each header whose name ends with HeaderUtil.binarySuffix. A
 * suffixed value containing byte 44 is split at each such byte into several pairs sharing that
 * name, which forces a rebuild into a growable list.
 */
package net.renvanix;

import com.google.common.base.Charsets;
import com.google.common.io.BaseEncoding;

import framing.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import rpc.HeaderUtil;

public abstract class HeaderCodec {
    static {
        Logger.getLogger(HeaderCodec.class.getName());
    }

    public static byte[][] decodeBase64Headers(ArrayList headers) {
        byte[] value;
        int size = headers.size();
        // Two slots per header: the name at the even index and its value right after it.
        byte[][] serialized = new byte[size * 2][];
        Iterator it = headers.iterator();
        int i = 0;
        int pos = 0;
        while (it.hasNext()) {
            Header header = (Header) it.next();
            int valuePos = pos + 1;
            serialized[pos] = header.name.toByteArray();
            pos += 2;
            serialized[valuePos] = header.value.toByteArray();
        }
        byte[] binarySuffix = HeaderUtil.binarySuffix;
        while (true) {
            if (i >= size * 2) {
                break;
            }
            byte[] name = serialized[i];
            value = serialized[i + 1];
            // A suffixed value with no byte 44 is decoded in place; invalid base64 makes
            // BaseEncoding throw IllegalArgumentException.
            if (HeaderUtil.endsWith(name, binarySuffix)) {
                int k = 0;
                while (true) {
                    if (k >= value.length) {
                        break;
                    }
                    // Once a separator is found the array can no longer keep its size, so the
                    // result switches to a list.
                    if (value[k] == 44) {
                        ArrayList result = new ArrayList(size * 2 + 10);
                        // Entries before i are copied as they stand, already decoded in place by
                        // earlier passes.
                        for (int copied = 0; copied < i; copied++) {
                            result.add(serialized[copied]);
                        }
                        while (i < size << 1) {
                            byte[] headerName = serialized[i];
                            byte[] headerValue = serialized[i + 1];
                            if (!HeaderUtil.endsWith(headerName, binarySuffix)) {
                                result.add(headerName);
                                result.add(headerValue);
                            } else {
                                int length = headerValue.length;
                                int start = 0;
                                // end runs one past the last byte so the final piece is emitted.
                                // Example: a value of length 9 with byte 44 at index 4 yields
                                // pieces [0,4) and [5,9), each decoded and added under the same
                                // name; an empty piece decodes to an empty array.
                                for (int end = 0; end <= length; end++) {
                                    if (end == length || headerValue[end] == 44) {
                                        result.add(headerName);
                                        result.add(BaseEncoding.base64().decode(new String(headerValue, start, end - start, Charsets.US_ASCII)));
                                        start = end + 1;
                                    }
                                }
                            }
                            i += 2;
                        }
                        return (byte[][]) result.toArray(new byte[0][]);
                    }
                    k++;
                }
                serialized[i + 1] = BaseEncoding.base64().decode(new String(value, Charsets.US_ASCII));
            }
            i += 2;
        }
        return serialized;
    }
}

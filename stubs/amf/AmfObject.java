// Stand-in for an RTMP library's AMF0 object (the library can't be had): the named properties of a command argument
// (the RTMP track's connect). It also holds the AMF0 coding its messages use: write() encodes an argument (AmfString,
// AmfNumber, an AmfObject, amf.AmfEmptyValue as null, or a plain String, Number, Boolean or Map), read() decodes one
// into plain values (String, Double, Boolean, a Map for an object or ECMA array, null).
package amf;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AmfObject {
    public final LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

    public void putString(String key, String value) {
        properties.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        properties.put(key, value);
    }

    public void putNumber(double value, String key) {
        properties.put(key, value);
    }

    public static void write(ByteArrayOutputStream out, Object value) {
        if (value instanceof AmfString) {
            value = ((AmfString) value).value;
        } else if (value instanceof AmfNumber) {
            value = ((AmfNumber) value).value;
        } else if (value instanceof AmfObject) {
            value = ((AmfObject) value).properties;
        }
        if (value == null || value instanceof AmfEmptyValue) {
            out.write(0x05);
        } else if (value instanceof Number) {
            out.write(0x00);
            long bits = Double.doubleToLongBits(((Number) value).doubleValue());
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) (bits >>> shift));
            }
        } else if (value instanceof Boolean) {
            out.write(0x01);
            out.write((Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            out.write(0x02);
            writeKey(out, (String) value);
        } else if (value instanceof Map) {
            out.write(0x03);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeKey(out, String.valueOf(entry.getKey()));
                write(out, entry.getValue());
            }
            out.write(0);
            out.write(0);
            out.write(0x09);
        } else {
            throw new IllegalArgumentException("No AMF0 form for " + value.getClass());
        }
    }

    /** The UTF-8 bytes with their 16-bit length, as an object key or a string value's body is written. */
    public static void writeKey(ByteArrayOutputStream out, String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length >>> 8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public static Object read(InputStream in) throws IOException {
        int type = in.read();
        switch (type) {
            case -1:
                throw new EOFException();
            case 0x00:
                return Double.longBitsToDouble(readLong(in));
            case 0x01:
                return readByte(in) != 0;
            case 0x02:
                return readKey(in);
            case 0x03:
                return readProperties(in, new LinkedHashMap<>());
            case 0x05:
            case 0x06:
                return null;
            case 0x08:
                readLong(in, 4);
                return readProperties(in, new LinkedHashMap<>());
            case 0x0A: {
                int count = (int) readLong(in, 4);
                Object[] items = new Object[count];
                for (int i = 0; i < count; i++) {
                    items[i] = read(in);
                }
                return items;
            }
            default:
                throw new IOException("Unsupported AMF0 type " + type);
        }
    }

    private static Map<String, Object> readProperties(InputStream in, Map<String, Object> map) throws IOException {
        while (true) {
            String key = readKey(in);
            if (key.isEmpty()) {
                readByte(in); // the object-end marker
                return map;
            }
            map.put(key, read(in));
        }
    }

    private static String readKey(InputStream in) throws IOException {
        int length = (int) readLong(in, 2);
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    private static long readLong(InputStream in) throws IOException {
        return readLong(in, 8);
    }

    private static long readLong(InputStream in, int bytes) throws IOException {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | readByte(in);
        }
        return value;
    }
}

package rtmp.message;

/**
 * The four RTMP chunk header formats, from the full header (type 0) to none at all (type 3).
 */
public enum ChunkType {
    TYPE_0_FULL,
    TYPE_1_RELATIVE_LARGE,
    TYPE_2_RELATIVE_TIMESTAMP_ONLY,
    TYPE_3_RELATIVE_SINGLE_BYTE;

    /** Each format by the two top bits of a chunk's basic header (0 to 3). */
    public static final java.util.Map<Byte, ChunkType> byHeaderBits = new java.util.HashMap<>();

    static {
        for (ChunkType type : values()) {
            byHeaderBits.put((byte) type.ordinal(), type);
        }
    }
}

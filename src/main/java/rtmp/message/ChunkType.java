package rtmp.message;

/**
 * The four RTMP chunk header formats, from the full header (type 0) to none at all (type 3).
 */
public enum ChunkType {
    TYPE_0_FULL,
    TYPE_1_RELATIVE_LARGE,
    TYPE_2_RELATIVE_TIMESTAMP_ONLY,
    TYPE_3_RELATIVE_SINGLE_BYTE
}

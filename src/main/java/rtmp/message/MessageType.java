package rtmp.message;

/**
 * RTMP message types, in the order the chunk reader switches on (its ordinals).
 */
public enum MessageType {
    SET_CHUNK_SIZE,
    ABORT,
    ACKNOWLEDGEMENT,
    USER_CONTROL_MESSAGE,
    WINDOW_ACKNOWLEDGEMENT_SIZE,
    SET_PEER_BANDWIDTH,
    AUDIO,
    VIDEO,
    DATA_AMF3,
    SHARED_OBJECT_AMF3,
    COMMAND_AMF3,
    DATA_AMF0,
    COMMAND_AMF0;

    /** The type ids on the wire, in the order of the constants above. */
    private static final int[] TYPE_IDS = {1, 2, 3, 4, 5, 6, 8, 9, 15, 16, 17, 18, 20};

    /** Reads a message's one-byte type id. */
    public static MessageType read(java.io.InputStream input) throws java.io.IOException {
        int id = input.read();
        for (int i = 0; i < TYPE_IDS.length; i++) {
            if (TYPE_IDS[i] == id) {
                return values()[i];
            }
        }
        throw new java.io.IOException("Unknown RTMP message type: " + id);
    }
}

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
}

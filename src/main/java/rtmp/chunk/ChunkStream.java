package rtmp.chunk;

/**
 * One RTMP chunk stream, as the chunk reader names it: the RTMP library's chunk stream state (rtmp.ChunkStreamInfo:
 * the header of the message last sent or read on it, and the part of a message read so far when it spans several
 * chunks).
 */
public final class ChunkStream extends rtmp.ChunkStreamInfo {
}

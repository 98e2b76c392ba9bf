// Stand-in for an RTMP library's chunk stream table (the library can't be had): each chunk stream's state, made on
// first use, and the chunk size the peer set for what it sends (128 until a Set Chunk Size message comes). The
// connection's chunk reader (app.callbacks.MultiListener) reads it as chunkStream, the RTMP track as
// getChunkStreamInfo.
package chunk;

import java.util.HashMap;

import rtmp.ChunkStreamInfo;
import rtmp.chunk.ChunkStream;

public final class ChunkStreamManager {
    public int chunkSize = 128;
    private final HashMap<Integer, ChunkStream> streams = new HashMap<>();

    public synchronized ChunkStream chunkStream(int id) {
        ChunkStream stream = streams.get(id);
        if (stream == null) {
            stream = new ChunkStream();
            streams.put(id, stream);
        }
        return stream;
    }

    public ChunkStreamInfo getChunkStreamInfo(int id) {
        return chunkStream(id);
    }
}

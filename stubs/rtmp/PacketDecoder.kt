// Stand-in for an RTMP library's packet decoder state under a short name: the chunk size in force and each chunk stream's
// last header and partial message buffer.
package rtmp

import rtmp.chunk.ChunkStream

class PacketDecoder {
    var chunkSize = 128
    private val streams = HashMap<Int, ChunkStream>()

    fun chunkStream(id: Int): ChunkStream = streams.getOrPut(id) { ChunkStream() }
}

/*
 * Pool whose allocate always returns a new 2048-char array, and whose recycle and close do
 * nothing.
 */
package app.lookup

import app.pool.ObjectPool2

class CharBufferPool : ObjectPool2<CharArray> {
    override fun allocate(): CharArray {
        return CharArray(BUFFER_SIZE)
    }

    override fun recycle(instance: CharArray) {}
    override fun close() {
    }

    companion object {
        private const val BUFFER_SIZE = 2048
    }
}

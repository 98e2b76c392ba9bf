/*
 * Buffers decoded background-music PCM in a fixed ring shared by a decode thread and a reader.
 * start2 resets the ring and launches a BgMusicDecodeTask thread; feed writes into the ring and
 * waits while it is full, and readPcm drains it, zero-filling any shortfall and waking a waiting
 * writer. readPos, writePos and buffered change only while holding lock, and stop is final because
 * start2 returns early once stopped is set.
 */
package app.camera;

import android.content.Context;

public final class BgMusicDecoder {
    public final int sampleRate;
    public final int channels;
    public final byte[] ringBuffer;
    public final Object lock = new Object();
    public final Context context;

    public volatile boolean playing = false;
    public volatile boolean decoding = false;
    public volatile boolean stopped = false;
    public volatile boolean active = true;

    public Thread decodeThread;
    public int readPos = 0, writePos = 0, buffered = 0;

    public BgMusicDecoder(Context context, int sampleRate, int channels) {
        this.context = context.getApplicationContext();
        this.sampleRate = sampleRate;
        this.channels = Math.max(1, channels);
        // Capacity is sampleRate × channels × 4 bytes, e.g. 44100 × 2 × 4 = 352,800.
        this.ringBuffer = new byte[sampleRate * this.channels * 4];
    }

    public synchronized void start2(String uriOrPath, boolean looping) {
        if (stopped) return;
        stopThread();
        reset();
        decoding = true;
        playing = true;
        decodeThread = new Thread(new BgMusicDecodeTask(this, uriOrPath, looping), "BgMusicDecoder");
        decodeThread.start();
    }

    public void reset() {
        synchronized (lock) {
            readPos = writePos = buffered = 0;
            lock.notifyAll();
        }
    }

    public void stopThread() {
        // Clearing decoding before notifying lock lets a feed call blocked on a full ring see the
        // flag and return; the join then waits at most one second.
        decoding = false;
        Thread t = decodeThread;
        decodeThread = null;
        if (t != null) {
            synchronized (lock) {
                lock.notifyAll();
            }
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public void feed(byte[] data) {
        int index = 0;
        // Writes in pieces as space frees up, and returns early, possibly with data unwritten,
        // once decoding clears, stopped is set or the wait is interrupted.
        while (index < data.length && decoding && !stopped) {
            synchronized (lock) {
                int available = ringBuffer.length - buffered;
                if (available == 0) {
                    try {
                        // The timed wait re-checks the loop flags every 100 ms even without a
                        // notify from readPcm.
                        lock.wait(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                int toWrite = Math.min(available, data.length - index);
                for (int j = 0; j < toWrite; j++) {
                    ringBuffer[writePos] = data[index + j];
                    writePos = (writePos + 1) % ringBuffer.length;
                }
                buffered += toWrite;
                index += toWrite;
            }
        }
    }

    public int readPcm(int maxBytes, byte[] outArray) {
        if (stopped || !playing) {
            // outArray must hold at least maxBytes; here it gets maxBytes of silence and the
            // caller gets 0.
            for (int i = 0; i < maxBytes; i++) outArray[i] = 0;
            return 0;
        }
        int toRead;
        synchronized (lock) {
            toRead = Math.min(maxBytes, buffered);
            for (int i = 0; i < toRead; i++) {
                outArray[i] = ringBuffer[readPos];
                readPos = (readPos + 1) % ringBuffer.length;
            }
            buffered -= toRead;
            lock.notifyAll();
        }
        // Pads the rest with zeros so a short read plays silence instead of stale bytes.
        for (int i = toRead; i < maxBytes; i++) outArray[i] = 0;
        return toRead;
    }

    public synchronized void stop() {
        stopped = true;
        playing = false;
        decoding = false;
        stopThread();
        reset();
    }
}

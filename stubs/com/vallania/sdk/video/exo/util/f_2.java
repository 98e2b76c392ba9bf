// Stand-in for the Vallania SDK's ExoPlayer copy's condition variable (the SDK can't be had): opened once the audio
// track is released (com.vallania.sdk.video.exo.audio.t0_2); a waiter blocks until then.
package com.vallania.sdk.video.exo.util;

public class f_2 {
    private boolean isOpen;

    public synchronized void open() {
        isOpen = true;
        notifyAll();
    }

    public synchronized void block() throws InterruptedException {
        while (!isOpen) {
            wait();
        }
    }
}

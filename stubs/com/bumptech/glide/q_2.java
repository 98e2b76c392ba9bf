// Stand-in for Glide's request manager under its compiled copy's name (the library's lifecycle field is not public):
// the lifecycle it adds itself to as a listener, the step ads.DispatchRunnable kind 4 posts to the main thread.
package com.bumptech.glide;

public class q_2 {
    public interface Lifecycle {
        void e(q_2 listener);
    }

    public final Lifecycle d;

    public q_2(Lifecycle lifecycle) {
        this.d = lifecycle;
    }
}

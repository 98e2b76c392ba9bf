package lifecycle;

/**
 * What the YouTube camera screens hear while they stream: the stream's progress (its position in
 * milliseconds, which they hand to their timer) and that it went idle.
 */
public interface ActivityListener {
    void onProgress(long position);

    void onIdle();
}

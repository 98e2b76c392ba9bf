package app.util3

/**
 * Receives one value; SafeConsumer, PhaseStep and the MRAID message consumer implement it.
 */
public interface Handler2 {
    public fun execute(value: Any?)
}

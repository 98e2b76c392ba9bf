/*
 * Holds one ChatMessage reference, set at construction and never reassigned.
 */
package app.buffer;

public final class EngineHolder {

    public final ChatMessage engine;

    public EngineHolder(ChatMessage engine) {
        this.engine = engine;
    }
}

// Stand-in for the ExoPlayer copy's engine type that app.buffer.EngineHolder wraps (an SDK internal no
// registry serves); type only: nothing calls a member of it.
package app.buffer;

public class ChatMessage {
}

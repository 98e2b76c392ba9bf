// Stand-in for a media3 player's component listener under a project name (bundled in an ad SDK, not served): the
// player it belongs to (application thread check, renderer messages, listeners).
package playerimpl;

public final class PlayerComponentListener {
    public final Player player;

    public PlayerComponentListener(Player player) {
        this.player = player;
    }

    public static class Player {
        public final handlers.EventQueue listeners = new handlers.EventQueue();
        public final java.util.List<Object> rendererMessages = new java.util.ArrayList<>();
        private final Thread applicationThread = Thread.currentThread();

        public void verifyApplicationThread() {
            if (Thread.currentThread() != applicationThread) {
                throw new IllegalStateException("Player is accessed on the wrong thread");
            }
        }

        public void sendRendererMessage(int trackType, int messageType, Object payload) {
            rendererMessages.add(new Object[] {trackType, messageType, payload});
        }
    }
}

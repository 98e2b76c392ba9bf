/*
 * Lazily builds a log line about a version milestone. Type 0 yields the new-session text and any
 * other type yields the pause text. Each is followed by a newline and the milestone's string form.
 */
package ads.omsdk;

import logging.LazyLogSupplier;

public final class SessionLogMessage implements LazyLogSupplier {
    public final int messageType;
    public final VersionMilestone session;

    public SessionLogMessage(VersionMilestone session, int messageType) {
        this.messageType = messageType;
        this.session = session;
    }

    /**
     * The text, including the milestone's toString, is built only when get is called.
     */
    @Override
    public final Object get() {
        switch (this.messageType) {
            case 0:
                StringBuilder newSessionMessage = new StringBuilder("New session, milestone updated:\n");
                newSessionMessage.append(this.session);
                return newSessionMessage.toString();
            default:
                StringBuilder pauseSessionMessage = new StringBuilder("Pause session, milestone updated:\n");
                pauseSessionMessage.append(this.session);
                return pauseSessionMessage.toString();
        }
    }
}

package app.dispatch3;

import player.Timeline;

/**
 * Provide the {@link Timeline} and its UID.
 */
public interface TimelineUidProvider {

    /**
     * Get the UID.
     *
     * @return the UID
     */
    Object getUid();

    /**
     * Get the {@link Timeline}.
     *
     * @return the {@link Timeline}
     */
    Timeline getTimeline();

}

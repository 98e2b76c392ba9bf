package app.dispatch3;

import androidx.media3.common.Timeline;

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

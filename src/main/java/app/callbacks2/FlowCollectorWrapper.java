package app.callbacks2;

/**
 * An item of the video editor's timeline (TimelineGap is one). It has no members.
 */
public interface FlowCollectorWrapper {
}

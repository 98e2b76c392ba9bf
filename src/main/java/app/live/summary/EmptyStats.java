/*
 * EventMapper subtype with no state of its own, used through the single shared INSTANCE.
 */
package app.live.summary;

import savedstate.EventMapper;

public final class EmptyStats extends EventMapper {
    public static final EmptyStats INSTANCE = new EmptyStats();
}

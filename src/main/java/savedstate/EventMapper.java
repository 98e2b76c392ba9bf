package savedstate;

/**
 * Base of the end-of-live stream-quality results (app.live.summary: EmptyStats, Smooth, Stuttered).
 * Those subclasses carry their own fields, equals, hashCode and toString.
 */
public abstract class EventMapper {
}

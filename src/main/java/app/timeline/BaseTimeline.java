/*
 * Abstract type that adds nothing to MathUtils.
 */
package app.timeline;

public abstract class BaseTimeline extends MathUtils {}

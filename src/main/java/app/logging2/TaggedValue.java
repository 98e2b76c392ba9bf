/*
 * Pairs a mutable count with a log handler; both fields are publicly assignable.
 */
package app.logging2;

import loggers.LogHandler;

public final class TaggedValue {
   public int count;
   public LogHandler target;
}

/*
 * A logger that answers true for every level check, so no message is filtered by level here. Its
 * name, handler and message queue are public fields set from outside, and getName returns the name
 * field as it is.
 */
package app.logging2;

import java.util.Queue;

import loggers.LogHandler;
import loggers.LoggerBase;

public final class LoggerAdapter extends LoggerBase {
   public String name;
   public LogHandler handler;
   public Queue messageQueue;

   @Override
   public final boolean isTraceEnabled() {
      return true;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final boolean isDebugEnabled() {
      return true;
   }

   @Override
   public final boolean isErrorEnabled() {
      return true;
   }

   @Override
   public final boolean isInfoEnabled() {
      return true;
   }

   @Override
   public final boolean isWarnEnabled() {
      return true;
   }
}

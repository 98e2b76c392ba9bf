package loggers;

/** Base of a named logger that tells which levels it takes. */
public abstract class LoggerBase {
    public abstract String getName();

    public abstract boolean isTraceEnabled();

    public abstract boolean isDebugEnabled();

    public abstract boolean isInfoEnabled();

    public abstract boolean isWarnEnabled();

    public abstract boolean isErrorEnabled();
}

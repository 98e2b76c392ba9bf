package loggers;

/** The handler a logger hands its messages to; no file calls into it yet. */
public class LogHandler {
}

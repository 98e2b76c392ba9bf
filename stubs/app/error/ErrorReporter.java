// Stand-in for the VAST ad SDK's error reporter (an SDK piece that can't be had): the one instance the VAST view
// controller is given; it reports nothing.
package app.error;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }
}

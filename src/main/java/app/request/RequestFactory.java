package app.request;

/**
 * A factory class that creates instances of [FocusListener]s.
 */
public abstract class RequestFactory {

    /**
     * Implementations supply the FocusListener to run; this base class adds nothing.
     */
    public abstract FocusListener createRequest();
}

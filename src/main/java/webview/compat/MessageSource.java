/*
 * Abstract source of a message's text and an int of flags, both supplied by subclasses.
 */
package webview.compat;

public abstract class MessageSource {

    public abstract CharSequence getMessage();

    public abstract int getFlags();
}

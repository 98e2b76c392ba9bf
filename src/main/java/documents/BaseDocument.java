package documents;

/** A document whose content has a length in bytes. */
public abstract class BaseDocument {
    public abstract long getLength();
}

package com.vallania.sdk.base.common.exception;

/**
 * Exception for URL replacement failure
 */
public final class UrlReplaceException extends VallaniaException {
    
    /**
     * The replaced URL
     */
    public final String replacedUrl;

    public UrlReplaceException(final String replacedUrl) {
        // String.concat throws NullPointerException on a null replacedUrl, so the URL must not be
        // null.
        super("UrlReplaceException, replacedUrl = ".concat(replacedUrl));
        this.replacedUrl = replacedUrl;
    }
}

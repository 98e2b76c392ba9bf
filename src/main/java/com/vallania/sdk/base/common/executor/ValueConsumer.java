package com.vallania.sdk.base.common.executor;

/**
 * The consumer interface of value callback.
 *
 */

public interface ValueConsumer {

    /**
     * The argument may be null when the supplier is missing or returns null.
     */
    void accept(Object arg);
}

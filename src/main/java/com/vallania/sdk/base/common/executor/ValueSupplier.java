package com.vallania.sdk.base.common.executor;

/**
 * The value supplier interface.
 *
 */

public interface ValueSupplier {

    Object get();
}

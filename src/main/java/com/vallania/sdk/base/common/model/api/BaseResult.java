/*
 * Holds the shared outcome of an SDK operation: a success flag and an error message, each set once
 * by a subclass constructor.
 */
package com.vallania.sdk.base.common.model.api;

/**
 * Base result
 * @see ClickResult
 * @see TrackResult
 */
public abstract class BaseResult {
    public final boolean success;
    public final String errorMsg;

    public BaseResult(String errorMsg, boolean success) {
        this.success = success;
        this.errorMsg = errorMsg;
    }
}

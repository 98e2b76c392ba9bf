/*
 * Describes the outcome of sending a tracking request: the URL actually hit, a result code, where
 * the request came from and whether it was served from cache.
 */
package com.vallania.sdk.base.common.model.api;

/**
 * Track result info
 */
public final class TrackResult extends BaseResult {
    /** Real track url*/
    public final String trackUrl;
    public final int trackCode;
    public final String trackSource;
    public final boolean cached;
    /** Retry count**/
    public int retryCount = -1;

    /**
     * The argument order differs from BaseResult: success comes first here and errorMsg third.
     */
    public TrackResult(boolean success, String trackUrl, String errorMsg, boolean cached, int trackCode, String trackSource) {
        super(errorMsg, success);
        this.trackUrl = trackUrl;
        this.cached = cached;
        this.trackCode = trackCode;
        this.trackSource = trackSource;
    }

    @Override
    public String toString() {
        // The text omits trackCode and retryCount.
        return "TrackResult{" +
                "trackUrl='" + trackUrl + '\'' +
                ", cached=" + cached+
                ", success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", trackSource='" + trackSource + '\'' +
                '}';
    }
}

/*
 * Logs whether a Graph thumbnail upload succeeded by checking the response for an error. Both
 * kinds produce the same log lines, so the kind passed at construction does not change the
 * outcome.
 */
package com.dalnetix.lily.live.activities.mp4;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import app.logging.LogUtil;

public final class ThumbnailUploadCallback implements GraphRequest.Callback
{
    public final int kind;

    public ThumbnailUploadCallback(int kind)
    {
        this.kind = kind;
    }

    @Override // GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse)
    {
        switch (kind) {
            case 0:
                // the response carries an error when the upload did not succeed
                if (graphResponse.getError() != null) {
                    LogUtil.logValue("upload thumbnail failed");
                } else {
                    LogUtil.logValue("upload thumbnail success");
                }
                break;
            default:
                // Identical to case 0: any kind other than 0 takes this path with the same result.
                if (graphResponse.getError() != null) {
                    LogUtil.logValue("upload thumbnail failed");
                } else {
                    LogUtil.logValue("upload thumbnail success");
                }
                break;
        }
    }
}

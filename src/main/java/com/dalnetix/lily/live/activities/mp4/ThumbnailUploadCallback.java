package com.dalnetix.lily.live.activities.mp4;

import app.logging.LogUtil;

/**
 * Graph callback that only logs whether a thumbnail upload succeeded; both kinds behave the same.
 */
public final class ThumbnailUploadCallback implements com.facebook.y_2
{
    public final int kind;

    public ThumbnailUploadCallback(int kind)
    {
        this.kind = kind;
    }

    @Override // com.facebook.y_2
    public final void a(com.facebook.g0_2 graphResponse)
    {
        // Any kind value takes the same path, so the constructor argument changes nothing here.
        switch (kind) {
            case 0:
                // the response carries an error when the upload did not succeed
                if (graphResponse.d != null) {
                    LogUtil.logValue("upload thumbnail failed");
                } else {
                    LogUtil.logValue("upload thumbnail success");
                }
                break;
            default:
                if (graphResponse.d != null) {
                    LogUtil.logValue("upload thumbnail failed");
                } else {
                    LogUtil.logValue("upload thumbnail success");
                }
                break;
        }
    }
}

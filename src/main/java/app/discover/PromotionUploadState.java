package app.discover;

import com.dalnetix.lily.live.discover.data.PromotionDoc;
import com.google.firebase.firestore.FirebaseFirestoreException;

import r50.c_2;

/**
 * Saved frame for hideWithReason; invokeSuspend declares FirebaseFirestoreException because that
 * call can throw it.
 */
public final class PromotionUploadState extends c_2 {
    public PromotionDoc doc;
    public int label;
    public final ChannelPromotionManager manager;
    public Object result;
    public String reason;
    public String uid;

    public PromotionUploadState(ChannelPromotionManager manager, c_2 continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) throws FirebaseFirestoreException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null arguments are ignored on resume; uid, reason and doc come from this frame.
        return this.manager.hideWithReason(null, null, this);
    }
}

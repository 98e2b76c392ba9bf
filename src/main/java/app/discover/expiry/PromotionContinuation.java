/*
 * Suspension frame for the static UserConsentStore.checkChannelOwnership, which receives the store
 * explicitly; the frame keeps that store and a PromotionDoc between suspensions.
 */
package app.discover.expiry;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

import app.consent.UserConsentStore;
import app.coroutines.Continuation2;

public final class PromotionContinuation extends Continuation2 {
    public PromotionDoc repoRef;
    public Object result;
    public int label;
    public final UserConsentStore repo;

    public PromotionContinuation(UserConsentStore userConsentStore, Continuation2 continuation) {
        super(continuation);
        this.repo = userConsentStore;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // The store is passed back from repo, so the resumed call acts on the same instance it
        // started with.
        return UserConsentStore.checkChannelOwnership(this.repo, null, this);
    }
}

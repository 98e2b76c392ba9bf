/*
 * Implements AutoHideTask and CancelableTask by passing dispatch and shouldDispatch calls
 * unchanged to a single ChatService, so one service can be used wherever either interface is
 * expected.
 */
package com.vallania.sdk.base.common;

/**
 * 回调适配器类
 */
public final class CallbackAdapter implements AutoHideTask, CancelableTask {
    public final ChatService delegate;

    public CallbackAdapter(ChatService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dispatch(QueryKey query) {
        delegate.dispatch(query);
    }

    @Override
    public boolean shouldDispatch(String sessionId) {
        return delegate.shouldDispatch(sessionId);
    }
}

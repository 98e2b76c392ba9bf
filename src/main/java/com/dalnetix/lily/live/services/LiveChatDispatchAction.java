/*
 * Adds one chat message to the owner's current chat session when invoked and returns Unit; both
 * kinds do the same.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveChatDispatchAction implements Function0 {
    public final DefaultRecorderService owner;
    public final LiveChatModel model;
    public final int kind;

    public LiveChatDispatchAction(DefaultRecorderService owner, LiveChatModel model, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The session is looked up at invoke time, so the message is dropped without error
                // when no session exists at that moment.
                if (owner.chatSession != null) {
                    owner.chatSession.addMessage(model);
                }

                break;
            default:
                if (owner.chatSession != null) {
                    owner.chatSession.addMessage(model);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

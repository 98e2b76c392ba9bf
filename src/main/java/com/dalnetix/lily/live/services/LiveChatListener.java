package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.LiveChatModel;

/**
 * Receives one live chat message per call.
 */
public interface LiveChatListener {
    void onChatMessage(LiveChatModel liveChatModel);
}

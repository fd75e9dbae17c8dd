// Plain stand-in for the NetEase IM SDK's ChatRoomService: no IM server, so entering a room fails
// (onFailed 408) and the last entry error is that code.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.UnreachableFuture;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public class ChatRoomService {
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return new UnreachableFuture<>();
    }

    public int getEnterErrorCode(String roomId) {
        return UnreachableFuture.CODE_TIMEOUT;
    }

    public void exitChatRoom(String roomId) {
    }
}

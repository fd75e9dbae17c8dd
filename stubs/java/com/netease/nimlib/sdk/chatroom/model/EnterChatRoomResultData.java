// Stand-in for the NetEase IM SDK's chat-room entry result.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
    private ChatRoomInfo roomInfo;

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }
}

// Stand-in for the NetEase IM SDK's chat-room kick-out event.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomKickOutEvent {
    private String reason;

    public String getReason() {
        return reason;
    }
}
